package stickyheader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands out the holder that shows a sticky header: one holder is kept and bound again for each
 * header position, and a new one is made only when the header's view type changes.
 */
public final class ViewRetriever {
    public RecyclerView recyclerView;
    public int currentViewType = -1;
    public RecyclerView.ViewHolder currentViewHolder;

    /**
     * The adapter is raw, so binding the holder is unchecked.
     */
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder getViewHolderForPosition(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int viewType = adapter.getItemViewType(position);
        // One holder is kept per view type, so the same itemView comes back and the helper does
        // not add it again while the type stays the same.
        if (currentViewHolder == null || currentViewType != viewType) {
            currentViewType = viewType;
            currentViewHolder = adapter.createViewHolder(recyclerView, viewType);
        }
        adapter.onBindViewHolder(currentViewHolder, position);
        return currentViewHolder;
    }

    /**
     * Adapter position of the list's child at index, or -1 when there is no such child.
     */
    public int positionAt(int index) {
        // getChildAdapterPosition can still give -1 for a child that is being removed.
        if (recyclerView == null || recyclerView.getChildCount() <= index) {
            return -1;
        }
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(index));
    }
}
