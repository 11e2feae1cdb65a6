/*
 * Holds the title view of a day-header row, looked up once when the holder is created.
 */
package app.task;

import android.view.View;
import android.widget.TextView;

import app.action.ItemViewHolder;

import com.jaltetec.didgah.bpms.R;

public final class TaskHeaderViewHolder extends ItemViewHolder {
    public final TextView titleView;

    public TaskHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.list_item_header_task__text_view_title);
    }
}
