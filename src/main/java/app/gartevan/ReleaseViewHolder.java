/*
 * Row holder whose entire inflated view is the TextView for a release's description.
 */
package app.gartevan;

import app.action.ItemViewHolder;

import android.view.View;
import android.widget.TextView;

public final class ReleaseViewHolder extends ItemViewHolder {
    public final TextView textView;

    public ReleaseViewHolder(View view) {
        super(view);
        // The row layout's root must itself be a TextView, or this cast fails.
        this.textView = (TextView) view;
    }
}
