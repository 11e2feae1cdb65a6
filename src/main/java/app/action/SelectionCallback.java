package app.action;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Supplies the rows and receives selection events for SelectableAdapter.
 */
public interface SelectionCallback {
    AppCompatActivity getActivity();
    ItemViewHolder createHolder(ViewGroup parent, int viewType);
    void bindHolder(ItemViewHolder holder, int position, int viewType);
    // Load more: asks for the page with this number (DelayedLoadTask, after the progress row shows)
    void onItemSelected(int index);
    String getTitle();

    // Pull to refresh: reload from the first page
    void onCabClosed();
    void setItemChecked(int position, boolean checked);
}
