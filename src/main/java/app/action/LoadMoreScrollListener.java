/*
 * Watches scrolling and starts loading the next page once the user nears the end of the list. It
 * ignores zero or backward scrolls, where backward depends on whether the layout is reversed. It
 * also ignores scrolls while listShown is set. Each counted scroll ends any active row state. When
 * more data exists, no load is running and the last visible row is within two of the item count,
 * it sets loading. If the adapter's loadMoreEnabled flag is on, it then appends a FooterItem
 * progress row, posts an AdapterTask and, after two seconds, a DelayedLoadTask for the current
 * page. This listener never clears loading or advances pageNumber itself.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final CustomRecyclerView recyclerView;

    /**
     * Starts true; loading is only triggered while it stays true.
     */
    public boolean hasMore;
    public boolean loading;
    /**
     * Starts at 1 and is passed to the delayed load task.
     */
    public int pageNumber;
    public SelectableAdapter adapter;

    public LoadMoreScrollListener(CustomRecyclerView recyclerView) {
        this.hasMore = true;
        this.pageNumber = 1;
        this.recyclerView = recyclerView;
    }

    // Called when the list is scrolled
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0)
            return;
        if (this.recyclerView.listShown)
            return;
        if (this.recyclerView.adapter != null)
            this.recyclerView.adapter.clearActivePosition();

        // A reversed layout grows toward smaller dy, so only negative dy counts as moving toward
        // more data there; a normal layout counts only positive dy.
        if (this.recyclerView.getRecyclerView().getLayoutManager() != null &&
                ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout() &&
                dy > 0)
            return;
        if (!((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout() &&
                dy < 0)
            return;

        int totalItemCount = this.recyclerView.getRecyclerView().getLayoutManager().getItemCount();
        int lastVisiblePosition = ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();

        if (this.hasMore)
            if (!this.loading)
                if (totalItemCount <= (lastVisiblePosition + 2)) {
                    this.loading = true;

                    if (this.adapter != null) {
                        // The page number is captured now so the task scheduled two seconds later
                        // gets this value.
                        int page = this.pageNumber;
                        if (this.adapter.loadMoreEnabled) {
                            // Show a progress item, then run the load task after a delay
                            this.adapter.items.add(new FooterItem());
                            this.adapter.notifyDataSetChanged();
                            this.adapter.customRecyclerView.getRecyclerView().post(new AdapterTask(1, this.adapter));
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadTask(page, 0, this.adapter), 2000L);
                        }
                    }
                }
    }
}
