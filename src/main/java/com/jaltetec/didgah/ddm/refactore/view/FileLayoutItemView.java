/*
 * Shows a relation field whose rows are attached files. It has a file list and the base label
 * item's error view, and in edit mode it also has an add button. The constructor turns the field's
 * stored value into row models through a JSON round trip and builds the visible row items.
 * createViews adds the views, applyConstraints stacks them under the label, and bind fills the
 * list. getValue merges the adapter's current files back into the row models with state codes, and
 * updateButtonVisibility keeps the add button and the bottom padding in step with the file count.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.button.MaterialButton;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.action.ActionClickListener;
import app.ui.component.ProgressDialogFragment;
import app.error.ErrorMessageProvider;
import ddm.field.LabelFieldItem;
import app.file.BaseFile;
import app.lordario.RelationLayoutItem;
import app.lordario.RelationType;
import app.lordario.WidgetType;
import json.JsonConverter;
import app.callback.ListenerAdapter;
import res.Ids;
import res.Layouts;
import res.Strings;
import row.FileRowItem;

public final class FileLayoutItemView extends LabelFieldItem {
    public FileRecyclerView fileRecycler;
    public MaterialButton addButton;
    /**
     * Upload progress dialog, created lazily by FileLayoutCallback and updated by TaskCallback; it
     * stays null until the first upload.
     */
    public ProgressDialogFragment uploadDialog;
    public final ErrorMessageProvider errorReporter = new ErrorMessageProvider();
    public final FileLayoutCallback callback = new FileLayoutCallback(this);
    /**
     * Type 0 routes upload progress, errors and results back to this view.
     */
    public final TaskCallback taskCallback = new TaskCallback(0, this);
    /**
     * rows holds every parsed row model, including hidden ones, and is what getValue returns.
     * rowItems holds only the rows that are shown. Both are non-null once the constructor
     * finishes.
     */
    public List rows;
    public ArrayList rowItems;

    public FileLayoutItemView(RelationLayoutItem relationLayoutItem, ListenerAdapter listenerAdapter) {
        super(relationLayoutItem, listenerAdapter);
        KeyValueModel keyValue = relationLayoutItem.keyValue;
        if (keyValue != null && keyValue.Value != null) {
            try {
                JsonConverter jsonConverter = new JsonConverter();
                // The value is serialised and parsed again, so that whatever object the key value
                // holds becomes a typed list of RowModel.
                String f = new JsonConverter().toJson(relationLayoutItem.keyValue.Value);
                Type type = new FileLayoutItemViewRowListType().getType();
                List list = (List) (f == null ? null : jsonConverter.fromJson(new StringReader(f), type));
                this.rows = list;
                if (list != null) {
                    this.rowItems = new ArrayList<>();
                    for (RowModel rowModel : (List<RowModel>) list) {
                        // Rows in state 4 stay in rows but get no visible item. getValue sets
                        // state 4 on existing rows whose file is no longer listed.
                        if (rowModel.State != 4) {
                            // Each item is read-only when the field is not editable; the last flag
                            // passes the editable state itself.
                            this.rowItems.add(new FileRowItem(rowModel, relationLayoutItem.relation.referenceDataModelGuid, !isEditable(), isEditable()));
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        if (this.rows == null) {
            this.rows = new ArrayList<>();
        }
        if (this.rowItems == null) {
            this.rowItems = new ArrayList<>();
        }
    }

    @Override
    public final void bind() {
        // Without a layout type, createViews added no views, so there is nothing to bind.
        if (this.layoutType == null) {
            return;
        }
        super.bind();
        this.fileRecycler.setFileAdapter(this.callback, this.rowItems);
        // A follow-up step is posted to the list's message queue, so it runs after bind returns.
        this.fileRecycler.post(new FormRunnable(7, this));
        TextView materialButton = this.addButton;
        // Only editable fields have an add button, so read-only fields stop here.
        if (materialButton == null) {
            return;
        }
        materialButton.setText(Strings.ddm_layout_item_file_add_file);
        this.addButton.setOnClickListener(new ActionClickListener(3, this));
        updateButtonVisibility();
    }

    @Override
    public final void createViews() {
        if (this.layoutType == null) {
            return;
        }
        super.createViews();
        ListenerAdapter listenerAdapter = this.context;
        LordaRioView lordaRioView = (LordaRioView) listenerAdapter.target;
        this.fileRecycler = new FileRecyclerView(listenerAdapter.getActivity2());
        // The generated ids let applyConstraints connect these views in the form's ConstraintSet.
        this.fileRecycler.setId(View.generateViewId());
        // A read-only list carries the bottom margin itself, since no button sits below it.
        if (!isEditable()) {
            this.fileRecycler.setPadding(0, 0, 0, this.verticalMargin);
        }
        // A width of 0 means match constraints, so applyConstraints stretches the view between the
        // form guidelines; -2 is wrap content.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, -2);
        lordaRioView.addView(this.fileRecycler, layoutParams);
        if (isEditable()) {
            MaterialButton materialButton = (MaterialButton) View.inflate(listenerAdapter.getActivity2(), Layouts.ddm_text_button, null);
            this.addButton = materialButton;
            materialButton.setId(View.generateViewId());
            this.addButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, -2);
            lordaRioView.addView(this.addButton, layoutParams2);
        }
    }

    @Override
    public final Object getValue() {
        if (!(this.fieldModel instanceof RelationLayoutItem)) {
            return new ArrayList<>();
        }
        List rows = this.rows;
        if (isEditable()) {
            // In edit mode, rows are reconciled with the adapter's file list by matching each
            // file's guid against the row's PrimaryKey. A read-only field returns the parsed rows
            // unchanged.
            List list = this.fileRecycler.getFileAdapter().files;
            if (list == null) {
                list = new ArrayList<>();
            }
            Iterator<RowModel> rowIterator = ((List<RowModel>) rows).iterator();
            rowLoop:
            while (rowIterator.hasNext()) {
                RowModel rowModel = rowIterator.next();
                // A newly added row is dropped again when its file is no longer listed
                if (rowModel.State == 1) {
                    for (BaseFile baseFile : (List<BaseFile>) list) {
                        if (TextUtils.equals(baseFile.guid, rowModel.PrimaryKey)) {
                            continue rowLoop;
                        }
                    }
                    rowIterator.remove();
                    continue;
                }
                // Existing rows get state 5 while their file is listed, else 4
                Iterator iterator = list.iterator();
                while (true) {
                    int state;
                    if (iterator.hasNext()) {
                        if (!TextUtils.equals(((BaseFile) iterator.next()).guid, rowModel.PrimaryKey)) {
                            continue;
                        }
                        state = 5;
                    } else {
                        state = 4;
                    }
                    rowModel.State = state;
                    break;
                }
            }
            // Files with no matching row become new rows in state 1. For example, rows A (new) and
            // B (existing) with files B and C end as B in state 5 plus a new row C in state 1, and
            // A is dropped.
            fileLoop:
            for (BaseFile baseFile : (List<BaseFile>) list) {
                for (RowModel rowModel : (List<RowModel>) rows) {
                    if (TextUtils.equals(baseFile.guid, rowModel.PrimaryKey)) {
                        continue fileLoop;
                    }
                }
                int itemType = FileRowItem.ITEM_TYPE;
                RowModel rowModel = new RowModel();
                rowModel.PrimaryKey = baseFile.guid;
                ArrayList<KeyValueModel> keyValues = new ArrayList<>();
                rowModel.KeyValues = keyValues;
                // The two fixed keys hold the file's name and its size among the row's key values.
                keyValues.add(new KeyValueModel("1e7792db-6831-4b7f-9038-944e97325809", baseFile.fileName));
                rowModel.KeyValues.add(new KeyValueModel("5a113ed7-65dc-4e0a-b509-717f30691fa5", Long.valueOf(baseFile.fileSize)));
                rowModel.State = 1;
                rows.add(rowModel);
            }
        }
        return rows;
    }

    @Override
    public final boolean isEditable() {
        // Only the RELATION_EDIT widget type counts as editable, so a null layout type is
        // read-only.
        return this.layoutType == WidgetType.RELATION_EDIT;
    }

    @Override
    public final void setVisible(boolean z) {
        super.setVisible(z);
        FileRecyclerView fileRecyclerView = this.fileRecycler;
        if (fileRecyclerView != null) {
            // The list is shown only while the field is visible and has at least one row.
            fileRecyclerView.setVisibility((!z || this.rowItems.isEmpty()) ? View.GONE : View.VISIBLE);
        }
        MaterialButton materialButton = this.addButton;
        // Hiding the field hides the button. Showing it defers to updateButtonVisibility, which
        // applies the relation rule and does nothing when there is no button.
        if (materialButton != null && !z) {
            materialButton.setVisibility(View.GONE);
        } else {
            updateButtonVisibility();
        }
    }

    @Override
    public final int applyConstraints(int i) {
        // Returns the id of the lowest view, so the next field can be anchored below it. Without a
        // layout type, the incoming anchor id is passed through unchanged.
        if (this.layoutType == null) {
            return i;
        }
        super.applyConstraints(i);
        LordaRioView lordaRioView = (LordaRioView) this.context.target;
        // Side codes follow ConstraintSet: 3 is top, 4 is bottom, 6 is start and 7 is end. The
        // list sits under the label and spans the two guidelines.
        lordaRioView.constraintSet.connect(this.fileRecycler.getId(), 3, this.label.getId(), 4);
        lordaRioView.constraintSet.connect(this.fileRecycler.getId(), 6, Ids.ddm_form_view_start_guideline, 7);
        lordaRioView.constraintSet.connect(this.fileRecycler.getId(), 7, Ids.ddm_form_view_end_guideline, 6);
        View view = this.errorView;
        // The order is list, then error view, then button, so error text appears between the files
        // and the add button.
        if (view != null) {
            lordaRioView.constraintSet.connect(view.getId(), 3, this.fileRecycler.getId(), 4);
            if (this.addButton != null) {
                lordaRioView.constraintSet.connect(this.addButton.getId(), 3, this.errorView.getId(), 4);
                lordaRioView.constraintSet.connect(this.addButton.getId(), 6, Ids.ddm_form_view_start_guideline, 7);
                lordaRioView.constraintSet.connect(this.addButton.getId(), 7, Ids.ddm_form_view_end_guideline, 6);
                return this.addButton.getId();
            }
            return this.errorView.getId();
        }
        MaterialButton materialButton = this.addButton;
        if (materialButton != null) {
            lordaRioView.constraintSet.connect(materialButton.getId(), 3, this.fileRecycler.getId(), 4);
            lordaRioView.constraintSet.connect(this.addButton.getId(), 6, Ids.ddm_form_view_start_guideline, 7);
            lordaRioView.constraintSet.connect(this.addButton.getId(), 7, Ids.ddm_form_view_end_guideline, 6);
            return this.addButton.getId();
        }
        return this.fileRecycler.getId();
    }

    @Override
    public final int getBottomPadding() {
        return this.verticalMargin / 2;
    }

    public final void updateButtonVisibility() {
        if (this.addButton == null) {
            return;
        }
        // One-to-many relations always show the button. Any other relation shows it only while the
        // adapter has no items, so adding a single file hides it.
        this.addButton.setVisibility((((RelationLayoutItem) this.fieldModel).relation.type == RelationType.ONE_TO_MANY || this.fileRecycler.getFileAdapter().getItemCount() < 1) ? View.VISIBLE : View.GONE);
        // When the button is gone, the list takes the bottom margin instead, which keeps the
        // spacing below the field the same.
        this.fileRecycler.setPadding(0, 0, 0, this.addButton.getVisibility() == View.GONE ? this.verticalMargin : 0);
    }
}
