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
    void onItemSelected(int index);
    String getTitle();

    void onCabClosed();
    void setItemChecked(int position, boolean checked);
}
