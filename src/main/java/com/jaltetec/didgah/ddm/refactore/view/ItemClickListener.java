/*
 * Handles clicks on a grid row. Mode 0 is the remove button and any other mode opens the row. Both
 * use the holder's adapter position as an index into the grid item view's visibleRows list.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.lordario.FormMode;
import app.lordario.LordaRio;
import row.RowItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final FileItemViewHolder holder;

    public ItemClickListener(FileItemViewHolder fileItemViewHolder, int i) {
        this.mode = i;
        this.holder = fileItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FileItemViewHolder fileItemViewHolder = this.holder;
                int position = fileItemViewHolder.getBindingAdapterPosition();
                // A row already being removed has no position and nothing left to delete.
                if (position < 0) {
                    return;
                }
                GridLayoutItemView gridLayoutItemView = fileItemViewHolder.gridItemView;
                ArrayList arrayList = gridLayoutItemView.visibleRows;
                // Removal is soft in the full row list: every row with the same PrimaryKey gets
                // state 3, while the row is taken out of the visible list only.
                RowItem rowItem = (RowItem) arrayList.get(position);
                List<RowItem> list = gridLayoutItemView.rows;
                if (list != null) {
                    for (RowItem rowItem2 : list) {
                        if (TextUtils.equals(rowItem2.model.PrimaryKey, rowItem.model.PrimaryKey)) {
                            rowItem2.model.State = 3;
                        }
                    }
                }
                arrayList.remove(position);
                // The adapter is told of exactly this one removal, so the rows after it move up by
                // one position.
                gridLayoutItemView.adapter.notifyItemRemoved(position);
                return;
            }
            default: {
                FileItemViewHolder fileItemViewHolder = this.holder;
                GridLayoutItemView gridLayoutItemView2 = fileItemViewHolder.gridItemView;
                // The position is stored before the check, so a stale click leaves selectedIndex
                // at -1.
                int position = gridLayoutItemView2.selectedIndex = fileItemViewHolder.getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                // The row opens in edit mode when the grid allows adding rows, and in view mode
                // otherwise.
                LordaRio formRequest = gridLayoutItemView2.createRow(((RowItem) gridLayoutItemView2.visibleRows.get(position)).model, false, gridLayoutItemView2.canAddRows ? FormMode.EDIT : FormMode.VIEW);
                if (formRequest != null) {
                    gridLayoutItemView2.context.showPicker(formRequest, gridLayoutItemView2.fieldModel.guid);
                } else {
                    // With no form to show, the selection is cleared so no row is treated as being
                    // edited.
                    gridLayoutItemView2.selectedIndex = -1;
                }
                return;
            }
        }
    }
}
