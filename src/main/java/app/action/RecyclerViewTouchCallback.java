package app.action;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;
import androidx.recyclerview.widget.v_2;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.List;

import app.selection.CabController;

public final class RecyclerViewTouchCallback extends v_2 {

    public final CustomRecyclerView recyclerView;

    public RecyclerViewTouchCallback(final CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Starts the cached value at -1 so it reads as not yet computed.
        this.a = -1;
    }

    public final int e(final q1_2 viewHolder) {
        final int position = viewHolder.c();
        final CustomRecyclerView recyclerView = this.recyclerView;
        int dir;
        // A negative position means the holder is no longer bound to an adapter row, so it cannot
        // be swiped.
        if (!recyclerView.dragDisabled && position >= 0) {
            final List items = recyclerView.adapter.items;
            final ListItem item = items != null && position >= 0 ? (ListItem) items.get(position) : null;
            // Only view types 3 and above can be swiped, and never the row currently marked
            // active.
            if (item.getViewType() >= 3 && position != recyclerView.adapter.activePosition) {
                dir = 12;
            } else {
                dir = 0;
            }
        } else {
            dir = 0;
        }
        // Swipe directions go into bits 8-15; the constant holds the fixed remaining flags
        return dir << 8 | 0xc000c;
    }

    public final void f(final Canvas canvas, final RecyclerView recyclerView, final q1_2 viewHolder, final float n, final float n2, final boolean b) {
        final CustomRecyclerView recyclerView2 = this.recyclerView;
        final SelectableAdapter adapter = recyclerView2.adapter;
        if (adapter != null) {
            if (!recyclerView2.dragDisabled) {
                final CabController actionBar = adapter.actionBar;
                // While the contextual action bar is active, swipe drawing is skipped so selection
                // mode is left alone.
                if (actionBar != null && actionBar.active) {
                    return;
                }
                // A zero horizontal offset means the row is back at rest, so the active position
                // is cleared.
                if (n == 0.0f) {
                    adapter.clearActivePosition();
                    return;
                }
                final View itemView = viewHolder.o;
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                viewHolder.c();
            }
        }
    }
}
