package app.action;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

public final class LoadMoreScrollListener extends c1 {
    public final CustomRecyclerView recyclerView;

    public boolean enabled;
    public boolean loading;
    public int page;
    public SelectableAdapter adapter;

    public LoadMoreScrollListener(CustomRecyclerView recyclerView) {
        this.enabled = true;
        this.page = 1;
        this.recyclerView = recyclerView;
    }

    // Called when the list is scrolled
    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only or zero scrolls never trigger a load.
        if (dy == 0)
            return;
        if (this.recyclerView.listShown)
            return;
        if (this.recyclerView.adapter != null)
            this.recyclerView.adapter.clearActivePosition();

        // Only scrolling toward the list's end counts: with the reversed flag set a downward
        // scroll is ignored, otherwise an upward one.
        if (this.recyclerView.getRecyclerView().getLayoutManager() != null &&
                ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).t &&
                dy > 0)
            return;
        if (!((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).t &&
                dy < 0)
            return;

        int totalItemCount = this.recyclerView.getRecyclerView().getLayoutManager().C();
        int lastVisiblePosition = ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).R0();

        // A load starts when the last visible position is within two of the total count, e.g. 20
        // items and last visible 18; the loading flag blocks repeats until cleared.
        if (this.enabled)
            if (!this.loading)
                if (totalItemCount <= (lastVisiblePosition + 2)) {
                    this.loading = true;

                    if (this.adapter != null) {
                        int page = this.page;
                        if (this.adapter.loadMoreEnabled) {
                            // Show a progress item, then run the load task after a delay
                            this.adapter.items.add(new FooterItem());
                            this.adapter.e();
                            this.adapter.recyclerView.getRecyclerView().post(new AdapterTask(1, this.adapter));
                            // The page number is captured now, so the delayed task loads the page
                            // current at trigger time, two seconds later.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadTask(page, 0, this.adapter), 2000L);
                        }
                    }
                }
    }
}
