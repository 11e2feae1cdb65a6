package app.action;

import android.view.View;

import androidx.recyclerview.widget.q1_2;

/**
 * Holder for view types with no layout; it wraps a bare View.
 */
public final class EmptyViewHolder extends q1_2 {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
