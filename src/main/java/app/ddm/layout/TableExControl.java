/*
 * Shows a table field as a vertical list of rows, each row a list of FormValue cells, plus an add
 * button for the editor type. createViews has to run before bindHeader and constrainTop, because
 * both use the recycler view and add button it creates. bindHeader attaches a TableRowAdapter
 * built from this control and wires the button to a FormFieldListener with code 12. setValue takes
 * rows directly or parses them from a JSON array of key/value arrays, optionally keeping only rows
 * tied to the current form. getRawValue reports null for an empty table.
 */
package app.ddm.layout;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.ddm.FormValue;
import app.ddm.LayoutIds;
import form.ResourceIds;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutManager;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.button.MaterialButton;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;
import ddm.field2.LabelFormField;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TableExControl extends LabelFormField {

    /**
     * When set, setValue keeps only rows whose ParentGuid entry equals the guid of the form this
     * field is shown in.
     */
    public boolean filterByParent;
    /**
     * Never null once setValue returns: every path falls back to an empty list.
     */
    public List<List<FormValue>> rows = new ArrayList();
    public RecyclerView recyclerView;
    public MaterialButton addButton;
    public final HashSet selectedKeys = new HashSet();
    public TableRowAdapter adapter;

    public TableExControl (FormItem fi, FormContext helper) {
        super(fi, helper);
    }

    @Override
    public final void bindHeader() {
        // An unresolved field built no views in createViews, so binding is skipped as well.
        if (fieldType == null)
            return;

        super.bindHeader();

        // A new adapter is created on each bind and replaces the one already on the recycler view.
        adapter = new TableRowAdapter(this);
        recyclerView.setAdapter(adapter);

        if (addButton != null) {
            addButton.setText(FormStrings.ddm_layout_item_grid_add);
            addButton.setOnClickListener(new FormFieldListener(12, this));
        }
    }

    @Override
    public final void createViews() {
        // The cast runs before the null-type check, so the target must be a LordaRioView even for
        // an unresolved field.
        LordaRioView fv = (LordaRioView) formContext.target;
        if (fieldType == null)
            return;

        super.createViews();

        recyclerView = new RecyclerView(fv.getContext());
        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutManager(new FileLayoutManager(fv.getContext(), RecyclerView.VERTICAL));
        // Disabling nested scrolling keeps the list from taking part in nested scrolling with an
        // enclosing scroll container.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // Only the viewer type gets bottom padding of verticalMargin. In the editor type the add
        // button follows the list instead.
        if (!isMultiSelect())
            recyclerView.setPadding(0, 0, 0, verticalMargin);

        // A width of 0 means match-constraint, so the real width comes from the start and end
        // connections made in constrainTop.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        fv.addView(recyclerView, lp);

        if (isMultiSelect()) {
            // The button is inflated without a parent, so its layout params are supplied when it
            // is added to the form view.
            addButton = (MaterialButton) View.inflate(fv.getContext(), LayoutIds.ddm_text_button, null);
            addButton.setId(View.generateViewId());
            addButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            fv.addView(addButton, lp);
        }
    }

    @Override
    public final FieldType resolveDefaultType () {
        return FieldType.TABLE_EX_VIEWER;
    }

    @Override
    public final FieldType resolveType (String value) throws InvalidValueTypeException {
        // Viewer and editor strings both resolve to the viewer here. resolveTypeFromTag keeps
        // TABLE_EX_EDITOR, and that type is what turns on isMultiSelect and the add button.
        if (FieldType.TABLE_EX_VIEWER.getValue().equals(value) || FieldType.TABLE_EX_EDITOR.getValue().equals(value)) {
            return FieldType.TABLE_EX_VIEWER;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final FieldType resolveTypeFromTag (String value) throws InvalidValueTypeException {
        if (FieldType.TABLE_EX_VIEWER.getValue().equals(value)) {
            return FieldType.TABLE_EX_VIEWER;
        } else if (FieldType.TABLE_EX_EDITOR.getValue().equals(value)) {
            return FieldType.TABLE_EX_EDITOR;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final boolean isMultiSelect() {
        return this.fieldType == FieldType.TABLE_EX_EDITOR;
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
    public final int constrainTop (int topId) {
        // The incoming id is returned unchanged, so the next field chains to whatever was above
        // this one.
        if (fieldType == null)
            return topId;

        super.constrainTop(topId);

        LordaRioView fv = (LordaRioView) formContext.target;
        // The list sits under the label and spans the form's start-to-end guidelines.
        fv.constraintSet.connect(recyclerView.getId(), ConstraintSet.TOP, label.getId(), ConstraintSet.BOTTOM);
        fv.constraintSet.connect(recyclerView.getId(), ConstraintSet.START, ResourceIds.ddm_form_view_start_guideline, ConstraintSet.END);
        fv.constraintSet.connect(recyclerView.getId(), ConstraintSet.END, ResourceIds.ddm_form_view_end_guideline, ConstraintSet.START);
        // The vertical order is label, list, error view, add button. The id returned is the lowest
        // of these views, and the next field is constrained below it.
        if (errorView != null) {
            int result;
            fv.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, recyclerView.getId(), ConstraintSet.BOTTOM);
            if (addButton != null) {
                fv.constraintSet.connect(addButton.getId(), ConstraintSet.TOP, errorView.getId(), ConstraintSet.BOTTOM);
                fv.constraintSet.connect(addButton.getId(), ConstraintSet.START, ResourceIds.ddm_form_view_start_guideline, ConstraintSet.END);
                fv.constraintSet.connect(addButton.getId(), ConstraintSet.END, ResourceIds.ddm_form_view_end_guideline, ConstraintSet.START);
                result = addButton.getId();
            }
            else {
                result = errorView.getId();
            }
            return result;
        }

        // Without an error view, the add button attaches directly under the list.
        if (addButton != null) {
            fv.constraintSet.connect(addButton.getId(), ConstraintSet.TOP, recyclerView.getId(), ConstraintSet.BOTTOM);
            fv.constraintSet.connect(addButton.getId(), ConstraintSet.START, ResourceIds.ddm_form_view_start_guideline, ConstraintSet.END);
            fv.constraintSet.connect(addButton.getId(), ConstraintSet.END, ResourceIds.ddm_form_view_end_guideline, ConstraintSet.START);
            return addButton.getId();
        }

        return recyclerView.getId();
    }

    @Override
    public final void setValue (FormValue value) {
        // An enabled value carries the row lists themselves. They are taken as they are, and
        // this.value is left untouched.
        if (value.enabled) {
            this.rows = (List) value.value;
            if (rows == null)
                this.rows = new ArrayList();
            return;
        }

        // When filtering, this.value is instead rebuilt at the end from the rows that were kept.
        if (!filterByParent)
            this.value = value;

        try {
            // The raw value goes to JSON and is parsed back as KeyValueModel[][]. An exception
            // stops parsing and keeps whatever rows were added before it.
            JsonConverter jc = new JsonConverter();
            String strVal = jc.toJson(value.value);
            jc = new JsonConverter();
            KeyValueModel[][] oarr = (KeyValueModel[][]) jc.fromJson(KeyValueModel[][].class, strVal);
            if (oarr != null) {
                // The filtered count is unknown in advance, so only the unfiltered list is
                // presized to the source length.
                this.rows = filterByParent ? new ArrayList() : new ArrayList(oarr.length);
                for (KeyValueModel[] arr : oarr) {
                    if (filterByParent) {
                        // Null rows are skipped only when filtering. Without filtering they go to
                        // exchangeAll like any other row.
                        if (arr == null)
                            continue;
                        // only rows that belong to the current form are kept
                        boolean rowIsValid = false;
                        for (KeyValueModel item : arr) {
                            // A row is kept only if one item has key ParentGuid and a string value
                            // equal to the form's guid; rows without it are skipped.
                            if ("ParentGuid".equals(item.Key) && item.Value instanceof String && TextUtils.equals((String) item.Value, ((LordaRioView) formContext.target).lordaRio.guid)) {
                                rowIsValid = true;
                                break;
                            }
                        }
                        if (!rowIsValid)
                            continue;
                    }
                    // A null result from exchangeAll becomes an empty row, so an unfiltered table
                    // keeps one row per source array.
                    ArrayList row = AppUtils.exchangeAll(arr);
                    rows.add(row == null ? new ArrayList() : row);
                }
            }
        } catch (Exception ex) {
        }

        if (rows == null)
            rows = new ArrayList();

        // The rebuilt value is marked enabled, so passing it back into setValue takes the direct
        // path and does not filter again.
        if (filterByParent)
            this.value = new FormValue(fieldModel.field.name, this.rows, true);
    }

    @Override
    public final Object getRawValue () {
        // A table with zero rows reports null rather than an empty list.
        return rows.isEmpty() ? null : rows;
    }
    @Override
    public final int getVerticalMargin() {
        // Half the usual margin; for example, a verticalMargin of 16 gives 8.
        return verticalMargin / 2;
    }

}
