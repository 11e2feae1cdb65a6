/*
 * Shows a form field whose value is a list of rows, parsed from the field's JSON value into
 * `RowItem` objects. `rows` keeps every row, while `visibleRows` leaves out rows in state 3 and is
 * the list that `selectedIndex` and the adapter positions refer to. `createViews` must run before
 * `bind` and `applyConstraints`, because those two read `recyclerView` and `label`. `createRow`
 * builds a row form that shares the parent form's data models. `setRow` then writes the edited row
 * back into both lists, replacing the row at `selectedIndex` or appending a new one.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionClickListener;
import app.callback.ListenerAdapter;
import com.jaltetec.didgah.ddm.refactore.model.LayoutModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.google.android.material.button.MaterialButton;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import ddm.ViewIds;
import app.lordario.ArchiveMode;
import app.lordario.Layout;
import app.lordario.LordaRio;
import app.lordario.FormMode;
import app.lordario.SubLayoutItem;
import field.FieldException;
import ddm.field.LabelFieldItem;
import row.RowItem;
import json.JsonConverter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class GridLayoutItemView extends LabelFieldItem {

    public final LayoutModel layoutModel;
    public MaterialButton addButton;

    public boolean canAddRows;

    public RecyclerView recyclerView;
    public GridRowAdapter adapter;

    public ArrayList rows;
    public ArrayList visibleRows;

    public int selectedIndex = -1;

    public GridLayoutItemView(SubLayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);

        if (layoutItem.keyValue != null && layoutItem.keyValue.Value != null) {
            // With a value but no relation source, the constructor stops here: layoutModel stays
            // null and rows and visibleRows are empty.
            if (layoutItem.relation.referenceDataModelGuid == null) {
                layoutModel = null;
                rows = new ArrayList<RowItem>();
                visibleRows = new ArrayList<RowItem>();
                return;
            }

            // The value is serialized to JSON and then read back as a `RowModel` array. Any
            // failure is swallowed and leaves `this.rows` null, which the null check below turns
            // into an empty list.
            try {
                String gridValue = new JsonConverter().toJson(layoutItem.keyValue.Value);
                RowModel[] rows = new JsonConverter().fromJson(RowModel[].class, gridValue);
                // The local array shadows the field here, so `this.` is what stores the converted
                // list in the field.
                this.rows = AppUtils.exchangeAll(rows);
            } catch (Exception ignored) {
            }
        }

        if (this.rows == null)
            rows = new ArrayList<RowItem>();

        visibleRows = new ArrayList<RowItem>();
        // Rows in state 3 stay in `rows`, so `getValue` still returns them, but they are not shown
        // or counted by `selectedIndex`.
        for (Object rowView : this.rows) {
            RowItem rowItem = (RowItem) rowView;
            if (!(rowItem.model.State == 3))
                visibleRows.add(rowItem);
        }

        // The sub-layout is looked up in the owning form. This requires `listener.target` to be a
        // `LordaRioView`, or the cast throws.
        LayoutModel subLayout = ((LordaRioView) this.listener.target).lordaRio.findLayout(((SubLayoutItem) fieldModel).subLayoutGuid);
        layoutModel = subLayout;

        if (layoutModel != null) {
            fieldModel.label = layoutModel.Label;
            ArchiveMode archiveMode = ArchiveMode.get(layoutModel.Type);
            // Rows can be added only when the sub-layout is not an archive and the form is not in
            // view mode. When `layoutModel` is null this stays false, so no add button is made and
            // `isEditable` returns false.
            canAddRows = (archiveMode != ArchiveMode.ARCHIVE) && (((LordaRioView) this.listener.target).lordaRio.formMode != FormMode.VIEW);
        }
    }

    @Override
    public final boolean isMaxWidthLabel() {
        return false;
    }

    @Override
    public final int getBottomPadding() {
        // The bottom padding is half the vertical margin.
        return verticalMargin / 2;
    }

    @Override
    public final boolean isEditable() {
        return canAddRows;
    }

    @Override
    public final Object getValue() {
        // Every row's model is returned, including rows hidden by state 3, so their states go out
        // with the value. Null or empty `rows` gives an empty list.
        ArrayList rowModels = new ArrayList();
        if (!AppUtils.isNullOrEmpty(rows)) {
            for (Object view : this.rows) {
                RowItem rowItem = (RowItem) view;
                rowModels.add(rowItem.model);
            }
        }

        return rowModels;
    }

    @Override
    public final void createViews() {
        // With no widget type, no views are built. `bind` and `applyConstraints` make the same
        // check, so they never reach the null `recyclerView`.
        if (type == null)
            return;

        super.createViews();

        recyclerView = new RecyclerView(listener.getActivity2());

        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutManager(new FileLayoutManager(listener.getActivity2(), 0));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // When there is no add button below the list, the list itself takes the bottom margin.
        if (!canAddRows)
            recyclerView.setPadding(0, 0, 0, verticalMargin);

        LordaRioView formView = (LordaRioView) listener.target;

        // A width of 0 means the width comes from the constraints, which `applyConstraints` sets
        // to the form's start and end guidelines.
        ConstraintLayout.LayoutParams params =
                new ConstraintLayout.LayoutParams
                        (
                                0,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                        );

        formView.addView(recyclerView, params);

        if (canAddRows) {
            // The button is inflated without a parent and given a fresh id, so the constraint set
            // can connect it.
            addButton = (MaterialButton) View.inflate(listener.getActivity2(), LayoutIds.ddm_text_button, null);
            addButton.setId(View.generateViewId());
            addButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            ConstraintLayout.LayoutParams addButtonParams =
                    new ConstraintLayout.LayoutParams
                            (
                                    0,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                            );

            formView.addView(addButton, addButtonParams);
        }
    }

    @Override
    public final void bind() {
        if (type == null)
            return;

        super.bind();

        // A new adapter is made on each `bind` and receives this item as its source of rows.
        adapter = new GridRowAdapter(this);
        recyclerView.setAdapter(adapter);

        if (addButton != null) {
            addButton.setText(FormStrings.ddm_layout_item_grid_add);
            addButton.setOnClickListener(new ActionClickListener(4, this));
        }
    }

    @Override
    public final void onDetach() {
        // On detach the adapter is told that all of its data changed.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);

        if (recyclerView != null)
            recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (addButton != null)
            addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int applyConstraints(int topId) {
        if (type == null)
            return topId;

        // The label is placed first, and the list is attached below the label's bottom.
        super.applyConstraints(topId);

        LordaRioView formView = (LordaRioView) listener.target;
        formView.constraintSet.connect(recyclerView.getId(), ConstraintSet.TOP, label.getId(), ConstraintSet.BOTTOM);
        formView.constraintSet.connect(recyclerView.getId(), ConstraintSet.START, ViewIds.ddm_form_view_start_guideline, ConstraintSet.END);
        formView.constraintSet.connect(recyclerView.getId(), ConstraintSet.END, ViewIds.ddm_form_view_end_guideline, ConstraintSet.START);

        // `topId` moves down through the list, then the error view, then the add button. The
        // method returns the lowest view, so the next field attaches below it. For example, with
        // an error view and an add button it returns the button's id; with neither it returns the
        // list's id.
        topId = recyclerView.getId();

        if (errorView != null) {
            formView.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, recyclerView.getId(), ConstraintSet.BOTTOM);

            topId = errorView.getId();
        }

        if (addButton != null) {
            formView.constraintSet.connect(addButton.getId(), ConstraintSet.TOP, topId, ConstraintSet.BOTTOM);
            formView.constraintSet.connect(addButton.getId(), ConstraintSet.START, ViewIds.ddm_form_view_start_guideline, ConstraintSet.END);
            formView.constraintSet.connect(addButton.getId(), ConstraintSet.END, ViewIds.ddm_form_view_end_guideline, ConstraintSet.START);

            topId = addButton.getId();

        }

        return topId;
    }

    public final LordaRio createRow(RowModel row, boolean mode, FormMode formMode) {
        if (layoutModel != null) {
            // In compact mode (`mode` true) the sub-layout is used directly. Otherwise the define
            // layout is used when `DefineLayoutGuid` is set, which gives null if that layout is
            // not found; without that guid it falls back to the sub-layout.
            LayoutModel layout = mode ? layoutModel : layoutModel.DefineLayoutGuid != null ? ((LordaRioView) listener.target).lordaRio.findLayout(layoutModel.DefineLayoutGuid) : layoutModel;

            if (layout != null) {
                LordaRio form = ((LordaRioView) listener.target).lordaRio;
                try {
                    List dataModels = form.dataModels;
                    ArrayList remainingLayouts = form.remainingLayouts;
                    LordaRio rowForm = new LordaRio();
                    rowForm.state = 5;
                    // The row form gets the same `dataModels` and `remainingLayouts` lists as the
                    // parent form, not copies.
                    rowForm.dataModels = dataModels;
                    rowForm.remainingLayouts = remainingLayouts;
                    rowForm.row = row;
                    rowForm.formMode = formMode;
                    rowForm.isCompact = mode;
                    // Building the `Layout` can throw `FieldException`, and in that case the
                    // method falls through to return null.
                    rowForm.layout = new Layout(layout, row, dataModels, formMode);
                    return rowForm;
                } catch (FieldException ignored) {
                }
            }
        }

        // Null is returned when there is no sub-layout, when the chosen layout is not found, or
        // when building the layout fails.
        return null;
    }

    /**
     * Puts a row edited in its row form back: a new row is added, an opened one is replaced.
     */
    public final void setRow(RowModel row, boolean added) {
        RowItem rowItem = new RowItem(row);
        // An out-of-range `selectedIndex` is treated as an add. For example, with `selectedIndex`
        // -1 the row is appended even when `added` is false.
        if (added || selectedIndex < 0 || selectedIndex >= visibleRows.size()) {
            row.State = RowModel.ROW_STATE_ADDED;
            rows.add(rowItem);
            visibleRows.add(rowItem);
            if (adapter != null)
                adapter.notifyItemInserted(visibleRows.size() - 1);
        } else {
            RowItem oldItem = (RowItem) visibleRows.get(selectedIndex);
            // A row added in this session stays added; a stored one becomes modified.
            row.State = oldItem.model.State == RowModel.ROW_STATE_ADDED ? RowModel.ROW_STATE_ADDED : RowModel.ROW_STATE_MODIFIED;
            // The old item is found in `rows` by `indexOf`, because its position there differs
            // from its position in `visibleRows` once hidden rows exist.
            rows.set(rows.indexOf(oldItem), rowItem);
            visibleRows.set(selectedIndex, rowItem);
            if (adapter != null)
                adapter.notifyItemChanged(selectedIndex);
        }
        // The selection is cleared, so a following `setRow` without a new selection appends.
        selectedIndex = -1;
    }
}
