package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cab.CabController;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

/**
 * Click and refresh handler of the list widget chosen by kind: 0 is the list itself (a click clears
 * the swiped row, a pull reloads), 1 closes the contextual action bar, 2 is a row click.
 */
public final class CabNavigationListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public CabNavigationListener(int kind, Object target) {
        this(kind, target, null);
    }

    public CabNavigationListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CustomRecyclerView recyclerView = (CustomRecyclerView) this.target;
                if (recyclerView.adapter != null) {
                    recyclerView.adapter.clearActivePosition();
                }
                break;
            }
            case 1:
                ((CabController) this.target).close();
                break;
            default: {
                SelectableAdapter adapter = (SelectableAdapter) this.target;
                RecyclerView.ViewHolder viewHolder = (ItemViewHolder) this.data;
                CabController cabController = adapter.actionBar;
                // In action mode a click toggles selection. Otherwise the swiped row is cleared,
                // unless this is that row, and the row is opened.
                if (cabController != null && cabController.isActive) {
                    adapter.toggleSelection(viewHolder.getAdapterPosition());
                    adapter.callback.setItemChecked(viewHolder.getAdapterPosition(), true);
                } else if (!adapter.selectable || adapter.activePosition != viewHolder.getAdapterPosition()) {
                    adapter.clearActivePosition();
                    adapter.callback.setItemChecked(viewHolder.getAdapterPosition(), false);
                }
                break;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Pull to refresh hands over to the list's callback, which reloads from the first page.
        CustomRecyclerView recyclerView = (CustomRecyclerView) this.target;
        if (recyclerView.customRecyclerViewListener != null) {
            recyclerView.customRecyclerViewListener.onCabClosed();
        }
    }
}
