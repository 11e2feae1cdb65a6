/*
 * Lets rows of a CustomRecyclerView be swiped sideways but never dragged or reordered.
 * getMovementFlags decides per row whether a swipe may start, and onSwiped stores the swiped row
 * as the adapter's activePosition and rebinds it. onChildDraw skips swipe drawing while the action
 * bar is active or dragging is disabled, and clears the active position once the row's offset is
 * back to zero. The adapter's activePosition and the view's dragDisabled flag are the state these
 * methods share.
 */
package app.action;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.List;

import cab.CabController;

public final class RecyclerViewTouchCallback extends ItemTouchHelper.Callback {

    public final CustomRecyclerView recyclerView;

    public RecyclerViewTouchCallback(final CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getMovementFlags(final RecyclerView list, final RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        final CustomRecyclerView recyclerView = this.recyclerView;
        int dir;
        // Swiping is refused when dragging is disabled or the holder has no adapter position,
        // which getAdapterPosition reports as -1.
        if (!recyclerView.dragDisabled && position >= 0) {
            final List items = recyclerView.adapter.items;
            final ListItem item = items != null && position < items.size() ? (ListItem) items.get(position) : null;
            // Only rows of view type 3 or higher can swipe, and the row that is already active
            // cannot be swiped again.
            if (item != null && item.getViewType() >= 3 && position != recyclerView.adapter.activePosition) {
                // 12 is LEFT (4) plus RIGHT (8); combined with the fixed flags, a swipeable row
                // yields 0xc0c0c and a locked row 0xc000c.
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

    @Override
    public final boolean isLongPressDragEnabled() {
        // A long press starts the contextual action bar, never a drag.
        return false;
    }

    @Override
    public final boolean onMove(final RecyclerView list, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Returning false means no drag reaches this point, and no move is ever applied to the
        // adapter.
        return false;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // The swiped row becomes the active one; it is drawn back at rest when rebound.
        final SelectableAdapter adapter = this.recyclerView.adapter;
        if (adapter != null) {
            adapter.activePosition = viewHolder.getAdapterPosition();
            adapter.notifyItemChanged(adapter.activePosition);
        }
    }

    @Override
    public final void onChildDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float n, final float n2, final int actionState, final boolean b) {
        final CustomRecyclerView recyclerView2 = this.recyclerView;
        final SelectableAdapter adapter = recyclerView2.adapter;
        // Without an adapter, or with dragging disabled, nothing is drawn for the swipe.
        if (adapter != null) {
            if (!recyclerView2.dragDisabled) {
                final CabController actionBar = adapter.actionBar;
                // While the action bar is active, the superclass is never called, so the row does
                // not follow the finger.
                if (actionBar != null && actionBar.isActive) {
                    return;
                }
                // An offset of exactly zero means the row is at rest, so the active mark is
                // cleared instead of drawing.
                if (n == 0.0f) {
                    adapter.clearActivePosition();
                    return;
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, n, n2, actionState, b);
            }
        }
    }
}
