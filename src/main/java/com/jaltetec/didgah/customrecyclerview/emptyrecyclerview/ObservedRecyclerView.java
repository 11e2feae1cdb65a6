package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside an EmptyRecyclerView; it moves the empty-state observer to each new adapter and
 * updates the empty text at once.
 */
public final class ObservedRecyclerView extends RecyclerView {
    public final EmptyRecyclerView owner;
    public final int kind;

    public ObservedRecyclerView(EmptyRecyclerView owner, Context context, int kind) {
        super(context);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Read before super.setAdapter replaces it, so the observer leaves the old adapter and is
        // never registered twice.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(owner.adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(owner.adapterObserver);
        }
        // Runs for a null adapter as well, so the empty text is updated at once.
        EmptyRecyclerView.updateEmptyState(owner);
    }
}
