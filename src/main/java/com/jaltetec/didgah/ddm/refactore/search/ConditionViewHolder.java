/*
 * Holds the description text and remove button of one condition row. They are looked up once when
 * the row is created, so binding never searches the view tree again.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ddm.ResourceIds2;

public final class ConditionViewHolder extends RecyclerView.ViewHolder {

    public final TextView descriptionView;
    public final ImageButton removeButton;

    public ConditionViewHolder(View itemView) {
        super(itemView);
        this.descriptionView = itemView.findViewById(ResourceIds2.list_item_ddm_search_condition__text_view_description);
        this.removeButton = itemView.findViewById(ResourceIds2.list_item_ddm_search_condition__button_remove);
    }
}
