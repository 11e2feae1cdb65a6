/*
 * Holds the views of one row in a grid of files. The form view and the remove button are looked up
 * once by id from the row view, and are kept alongside the grid item view that owns the row, so
 * that click handlers can reach all of them from the holder.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import res.Ids;

public final class FileItemViewHolder extends RecyclerView.ViewHolder {
    public final GridLayoutItemView gridItemView;
    public final LordaRioView formView;
    public final MaterialButton removeButton;

    public FileItemViewHolder(GridLayoutItemView gridLayoutItemView, View view) {
        super(view);
        this.gridItemView = gridLayoutItemView;
        this.formView = (LordaRioView) view.findViewById(Ids.list_item_grid__ddm_form_view);
        this.removeButton = (MaterialButton) view.findViewById(Ids.list_item_grid__button_remove);
    }
}
