package app.action;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.q1_2;

/**
 * The progress bar is assigned by the adapter after construction.
 */
public final class ProgressViewHolder extends q1_2 {
    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
