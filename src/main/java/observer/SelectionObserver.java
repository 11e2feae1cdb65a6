/*
 * Tells the token picker fragment to refresh its empty views whenever its adapter changes as a
 * whole or gains or loses items. In-place item changes and moves fall through to the base class's
 * empty methods.
 */
package observer;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.SelectTokenFragment;

/**
 * Adapter observer of the token picker's lists (kind 1): any change shows or hides the empty texts.
 */
public final class SelectionObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final SelectTokenFragment fragment;

    public SelectionObserver(int kind, SelectTokenFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        fragment.updateEmptyViews();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        fragment.updateEmptyViews();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        fragment.updateEmptyViews();
    }
}
