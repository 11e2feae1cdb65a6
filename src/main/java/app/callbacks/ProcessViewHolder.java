/*
 * Looks up the title, group name, description and start button of one process row once, when the
 * holder is built, so the binding code can set them without more findViewById calls.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltetec.didgah.bpms.R;

import app.action.ItemViewHolder;

public final class ProcessViewHolder extends ItemViewHolder {

    public final ImageButton startProcessButton;
    public final TextView groupNameView;
    public final TextView descriptionView;
    public final TextView titleView;

    public ProcessViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.list_item_process__text_view_title);
        this.groupNameView = view.findViewById(R.id.list_item_process__text_view_group_name);
        this.descriptionView = view.findViewById(R.id.list_item_process__text_view_description);
        this.startProcessButton = view.findViewById(R.id.list_item_process__image_button_start_process);
    }

}
