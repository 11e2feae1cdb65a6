/*
 * View holder for one action item, keeping its icon and title views and the sheet it belongs to.
 */
package app.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;

public final class ActionViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final ActionBottomSheetFragment sheet;

    public ActionViewHolder(ActionBottomSheetFragment actionBottomSheetFragment, View view) {
        super(view);
        this.sheet = actionBottomSheetFragment;
        // Both views are looked up once here, so binding does not search the item layout again;
        // either one is null if the layout lacks that id.
        this.icon = (ImageView) view.findViewById(IdResources.list_item_action__image_view_icon);
        this.title = (TextView) view.findViewById(IdResources.list_item_action__text_view_title);
    }
}
