package app.action;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

/**
 * Posted list work chosen by kind: 0 refreshes the sticky header of a CustomRecyclerView, 1 scrolls
 * a SelectableAdapter's list to its last row (the load-more progress row).
 */
public final class AdapterTask implements Runnable {
    public final int kind;
    public final Object payload;

    public AdapterTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.payload;
            // With no rows left there is nothing to pin, so the header view goes.
            if (customRecyclerView.getItems() == null || customRecyclerView.getItems().isEmpty()) {
                customRecyclerView.removeHeaderView();
                return;
            }
            if (customRecyclerView.recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
                StickyLayoutManager stickyLayoutManager = (StickyLayoutManager) customRecyclerView.recyclerView.getLayoutManager();
                if (stickyLayoutManager.stickyHelper != null) {
                    stickyLayoutManager.stickyHelper.update(stickyLayoutManager.stickyState.positionAt(0), 0);
                    stickyLayoutManager.requestLayout();
                }
            }
            return;
        }
        SelectableAdapter selectableAdapter = (SelectableAdapter) this.payload;
        if (selectableAdapter.getItemCount() > 0) {
            selectableAdapter.customRecyclerView.getRecyclerView().scrollToPosition(selectableAdapter.getItemCount() - 1);
        }
    }
}
