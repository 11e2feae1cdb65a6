/*
 * Feeds a TableExControl's rows to a RecyclerView. Each row's list of values becomes a
 * FormItemLoader, which is rendered by the nested LordaRioView of a GridItemViewHolder. The row
 * count is read straight from the control's rows list.
 */
package app.ddm.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ddm.FormItem;
import app.ddm.FormItemLoader;
import app.ddm.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a TableExControl, each a form of the row's values; the position is the view type,
 * so holders are never recycled between different rows.
 */
public final class TableRowAdapter extends RecyclerView.Adapter {
    public final TableExControl data;

    public TableRowAdapter(TableExControl data) {
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        // Reads the control's rows directly, so the count follows whatever that list holds at the
        // moment.
        return ((TableExControl)data).rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridItemViewHolder gridItemViewHolder = (GridItemViewHolder)holder;
        View removeButton = gridItemViewHolder.removeButton;
        TableExControl adapter = gridItemViewHolder.adapter;
        boolean multiSelect = adapter.isMultiSelect();
        FormContext dispatcher = adapter.formContext;
        FormItem formItem = adapter.fieldModel;
        // The remove button is shown only in multi-select mode; otherwise it is GONE and takes no
        // space.
        if (multiSelect) {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setOnClickListener(new GridItemClickListener(gridItemViewHolder, 0));
        }
        else {
            removeButton.setVisibility(View.GONE);
        }
        ArrayList children = formItem.children;
        List list = (List)adapter.rows.get(position);
        String design = formItem.design;
        // Columns come from the parent form, so every row form shares the parent form's column
        // set.
        List modified = ((com.jaltetec.didgah.ddm.view.LordaRioView)dispatcher.target).lordaRio.columns;
        // Builds the row form from this row's values and the form's columns.
        FormItemLoader formItemLoader = new FormItemLoader(children, list, design, modified, false, true, false);
        com.jaltetec.didgah.ddm.view.LordaRioView formView = gridItemViewHolder.formView;
        // The row's form view gets the parent's FormContext, so presenter calls from fields inside
        // a row reach the table's form.
        formView.setLordaRio(formItemLoader, dispatcher);
        gridItemViewHolder.itemView.setOnClickListener(new GridItemClickListener(gridItemViewHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        TableExControl adapter = this.data;
        // Inflates with the parent form view's context, and attachToRoot is false because
        // RecyclerView adds the holder's view itself.
        return new GridItemViewHolder(adapter, LayoutInflater.from(((com.jaltetec.didgah.ddm.view.LordaRioView)adapter.formContext.target).getContext()).inflate(LayoutIds.list_item_grid, parent, false));
    }
}
