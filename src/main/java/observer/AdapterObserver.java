/*
 * Keeps an EmptyRecyclerView's empty state in step with its adapter. Each insert, remove or full
 * change calls update, which casts owner to EmptyRecyclerView, so owner must be one. Item changes
 * and moves are left to the base class's empty methods and update nothing.
 */
package observer;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

/**
 * Adapter observer chosen by kind; 0 keeps an EmptyRecyclerView's empty text in step with its list.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object owner;

    public AdapterObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        update();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }

    public final void update() {
        EmptyRecyclerView.updateEmptyState((EmptyRecyclerView) this.owner);
    }
}
