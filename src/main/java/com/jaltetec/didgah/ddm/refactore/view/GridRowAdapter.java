/*
 * Binds each visible row of a GridLayoutItemView into a FileItemViewHolder, whose LordaRioView
 * shows the row's model as a view-mode form. A remove button is shown only while the grid allows
 * adding rows, and the whole item gets its own click listener.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ddm.LayoutIds;
import app.lordario.FormMode;
import app.lordario.LordaRio;

import row.RowItem;

/**
 * The rows of a GridLayoutItemView, each a read-only form; the position is the view type, so
 * holders are never recycled between different rows.
 */
public final class GridRowAdapter extends RecyclerView.Adapter {
    public final GridLayoutItemView data;

    public GridRowAdapter(GridLayoutItemView data) {
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        // Counts only visibleRows, and onBindViewHolder indexes that same list by position.
        return ((GridLayoutItemView)data).visibleRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The grid is taken from the holder's gridItemView, not from the adapter's data field.
        FileItemViewHolder fileItemViewHolder = (FileItemViewHolder)holder;
        View removeButton = fileItemViewHolder.removeButton;
        GridLayoutItemView adapter = fileItemViewHolder.gridItemView;
        if (adapter.canAddRows) {
            removeButton.setVisibility(View.VISIBLE);
            // ItemClickListener kind 0 handles removal; kind 1, set on the whole item below,
            // handles taps on the row.
            removeButton.setOnClickListener(new ItemClickListener(fileItemViewHolder, 0));
        }
        else {
            removeButton.setVisibility(View.GONE);
        }
        // A new LordaRio is built from the row's model on every bind, in FormMode.VIEW.
        LordaRio lordaRio = adapter.createRow(((RowItem)adapter.visibleRows.get(position)).model, true, FormMode.VIEW);
        LordaRioView formView = fileItemViewHolder.formView;
        // Dividers are switched off before setLordaRio so the row is drawn without them.
        formView.showDividers = false;
        formView.setLordaRio(lordaRio, adapter.listener);
        fileItemViewHolder.itemView.setOnClickListener(new ItemClickListener(fileItemViewHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        GridLayoutItemView adapter = this.data;
        // Inflates with the form's activity instead of the parent's context.
        return new FileItemViewHolder(adapter, LayoutInflater.from(adapter.listener.getActivity2()).inflate(LayoutIds.list_item_grid, parent, false));
    }
}
