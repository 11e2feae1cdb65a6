package app.action;

import android.view.View;

import androidx.recyclerview.widget.q1_2;

/**
 * Holder for item rows and the footer.
 */
public class ItemViewHolder extends q1_2 {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
