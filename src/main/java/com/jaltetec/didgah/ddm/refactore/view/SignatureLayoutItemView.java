/*
 * Shows a signature choice as a spinner form field and reports it back as a list of row models.
 * The constructor reads the field's stored value into row models: a row with State 4 becomes
 * removedRow and any other row becomes currentRow, with later rows overwriting earlier ones. In
 * edit mode, createViews adds a "show file" button, applyConstraints places it under the spinner
 * and returns a barrier id for the next field, and bind sets its click handler. getValue compares
 * the spinner's selection with the two remembered rows and tags each reported row with State 4 or
 * 5.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.google.android.material.button.MaterialButton;

import ddm.field.SpinnerFieldBase;
import ddm.field.TitleProvider;
import app.action.ActionClickListener;
import app.callback.ListenerAdapter;
import resources.DimenIds;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.lordario.RelationLayoutItem;
import app.lordario.WidgetType;
import app.file.BodyFile;
import json.JsonConverter;
import json.TypeHolder;
import model.SignatureRow;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SignatureLayoutItemView extends SpinnerFieldBase {

    /**
     * Created only in edit mode and null otherwise, which is why setVisible and bind check it
     * first.
     */
    public MaterialButton showFileButton;

    /**
     * Set only from a stored row whose State is 4; when non-null it changes which branch getValue
     * takes.
     */
    public SignatureRow removedRow;
    /**
     * The last stored row whose State is not 4. It drives getDisplayText and is the item
     * getSelectedItem returns.
     */
    public SignatureRow currentRow;

    public SignatureLayoutItemView(RelationLayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);
        // Both keyValue and its Value must be non-null; otherwise both rows stay null and the
        // field starts unsigned.
        if (layoutItem.keyValue != null && layoutItem.keyValue.Value != null)
            try {
                JsonConverter converter = new JsonConverter();
                // Value's runtime shape is not fixed, so it is written to JSON and read back as a
                // typed list, which turns it into RowModel objects.
                String json = new JsonConverter().toJson(layoutItem.keyValue.Value);
                // The anonymous subclass keeps the generic List<RowModel> type, which a plain
                // class literal would lose to erasure.
                Type listType = new TypeHolder<List<RowModel>>() { }.type;
                List<RowModel> rows = json == null ? null : (List<RowModel>) converter.fromJson(new StringReader(json), listType);
                if (rows != null)
                    for (RowModel rowModel : rows) {
                        // A row that fails to convert is skipped and the loop goes on; the outer
                        // catch leaves both rows null if parsing fails as a whole.
                        try {
                            if (rowModel.State == 4)
                                removedRow = new SignatureRow(rowModel);
                            else
                                currentRow = new SignatureRow(rowModel);
                        } catch (Exception e) {
                        }
                    }
            } catch (Exception e) {
            }
    }

    /**
     * Only RELATION_EDIT counts as editable, so every other widget type is read-only and gets no
     * file button.
     */
    @Override
    public boolean isEditable() {
        return layoutType == WidgetType.RELATION_EDIT;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The button appears only when the field is visible and the base selection is a
        // SignatureRow.
        if (showFileButton != null)
            showFileButton.setVisibility(visible && super.getValue() instanceof SignatureRow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createViews() {
        // With no layout type nothing is created, and applyConstraints hands lastId back
        // unchanged, so the chain skips this field.
        if (layoutType == null)
            return;
        super.createViews();

        if (isEditable()) {
            FragmentActivity activity = this.context.getActivity2();
            LordaRioView formView2 = (LordaRioView) this.context.target;

            // The button starts GONE. It needs a generated id so the constraint set can reference
            // it.
            showFileButton = (MaterialButton) View.inflate(activity, LayoutIds.ddm_text_button, null);
            showFileButton.setId(View.generateViewId());
            showFileButton.setPaddingRelative(0, 0, 0, 0);
            showFileButton.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, formView2.getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_signature_show_file_button_height));

            formView2.addView(showFileButton, layoutParams);
        }
    }

    @Override
    public int applyConstraints(int lastId) {
        if (layoutType == null)
            return lastId;

        int resultId = super.applyConstraints(lastId);

        if (isEditable()) {
            // anchor below the divider if present, otherwise below the given view
            int firstViewId = divider != null ? divider.getId() : lastId;
            LordaRioView formView = (LordaRioView) context.target;

            // Sides 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END. If firstViewId is
            // 0, this is connect(button, TOP, PARENT_ID, TOP); otherwise the spinner's top goes to
            // the bottom of that view.
            formView.constraintSet.connect(button.getId(), 3, firstViewId == 0 ? ConstraintSet.PARENT_ID : firstViewId, firstViewId == 0 ? 3 : 4);
            formView.constraintSet.connect(button.getId(), 6, label.getId(), 7);
            formView.constraintSet.connect(button.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 6);

            // The file button sits directly under the spinner with the same start edge.
            formView.constraintSet.connect(showFileButton.getId(), 3, button.getId(), 4);
            formView.constraintSet.connect(showFileButton.getId(), 6, button.getId(), 6);
            // The barrier covers the label and the lowest of the file button or the error view, so
            // the next field clears whichever is taller. Its id becomes the next lastId.
            int l = View.generateViewId();
            if (errorView == null)
                formView.constraintSet.createBarrier(l, Barrier.BOTTOM, 0, label.getId(), showFileButton.getId());
            else {
                formView.constraintSet.connect(errorView.getId(), 3, showFileButton.getId(), 4);
                formView.constraintSet.createBarrier(l, Barrier.BOTTOM, 0, label.getId(), errorView.getId());
            }
            resultId = l;
        }
        return resultId;
    }

    @Override
    public void bind() {
        super.bind();
        if (showFileButton != null) {
            showFileButton.setText(FormStrings.ddm_layout_item_signature_show_file);
            showFileButton.setOnClickListener(new ActionClickListener(5, this));
        }
    }

    /**
     * Reads the base selection, not getValue, because getValue returns a List in edit mode. It
     * returns quietly when there is no activity. It builds the file from encSignId and title and
     * calls resolveExtension before asking for the download URL.
     */
    public static void showFile(SignatureLayoutItemView view) {
        ListenerAdapter adapter = view.context;
        if (adapter.getActivity2() == null)
            return;
        Object value = view.getBaseValue();
        if (value instanceof SignatureRow) {
            Signature signature = ((SignatureRow) value).signature;
            BodyFile bodyFile = new BodyFile(signature.encSignId, signature.title);
            bodyFile.resolveExtension();
            bodyFile.open(adapter.getActivity2().getApplication(), new ViewCallbacks(view, bodyFile), bodyFile.getDownloadUrl());
        }
    }

    // the base selection, without the row-model conversion done in getValue()
    private Object getBaseValue() {
        return super.getValue();
    }

    @Override
    public String getDisplayText() {
        if (currentRow != null) {
            return ((LordaRioView) context.target).getResources().getString(FormStrings.ddm_layout_item_signature_title, currentRow.displayName);
        } else {
            return ((LordaRioView) context.target).getResources().getString(FormStrings.ddm_layout_item_signature_title_unsigned);
        }
    }

    @Override
    public void loadRemoteItems() {
        // Results are delivered to a SignatureCallback bound to this view.
        Signature.getSignatures(0, context.getActivity2().getApplication(), new SignatureCallback(this), false);
    }

    @Override
    public int getEmptyTextResId() {
        return FormStrings.ddm_layout_item_signature_title_unsigned;
    }

    @Nullable
    @Override
    public TitleProvider getSelectedItem() {
        // Copies displayName and changed from currentRow onto the first equal loaded item, so that
        // list entry matches. currentRow is returned either way and may be null.
        if (isEditable() && items != null && currentRow != null) {
            // copy the current row's state onto the matching loaded item
            for (Object item : items) {
                SignatureRow row = (SignatureRow) item;
                if (currentRow.equals(row)) {
                    row.displayName = currentRow.displayName;
                    row.changed = currentRow.changed;
                    break;
                }
            }
        }
        return currentRow;
    }

    @Override
    public void onItemSelected(@Nullable TitleProvider provider) {
        SignatureRow signatureRow = (SignatureRow) provider;
        // errorView must be non-null here.
        errorView.setVisibility(View.GONE);
        updateButtonVisibility();
    }

    public void updateButtonVisibility() {
        // showFileButton must exist, so this works only in edit mode.
        boolean isVisible = super.getValue() instanceof SignatureRow;
        showFileButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object getValue() {
        // The read-only result is a single RowModel for currentRow, or an empty list when there is
        // none.
        if (!isEditable())
            return currentRow != null ? currentRow.toRowModel() : new ArrayList<>();

        List<RowModel> rows = new ArrayList<>();

        SignatureRow selected = (SignatureRow) super.getValue();

        // Nothing selected and nothing removed: an unchanged currentRow is reported as State 4,
        // and a missing or changed one yields an empty list.
        if (removedRow == null && selected == null) {
            if (currentRow == null || currentRow.changed)
                return rows;
            RowModel rowModel = currentRow.toRowModel();
            rowModel.State = 4;
            rows.add(rowModel);
            return rows;
        }

        // Nothing selected but a removed row is known: that row is reported again with State 4.
        if (removedRow != null && selected == null) {
            RowModel rowModel = removedRow.toRowModel();
            rowModel.State = 4;
            rows.add(rowModel);
            return rows;
        }

        // Example: current A and selected B give [B with changed=true, A with State 4]. Selecting
        // A gives [A with changed=false]. Note that changed is written onto the selected item
        // itself.
        if (removedRow == null) {
            selected.changed = !selected.equals(currentRow);
            rows.add(selected.toRowModel());
            if (currentRow != null && !selected.equals(currentRow)) {
                RowModel rowModel = currentRow.toRowModel();
                rowModel.State = 4;
                rows.add(rowModel);
            }
            return rows;
        }

        // Reselecting the removed row reports it alone with State 5. Any other selection reports
        // the removed row with State 4, followed by the selection.
        if (removedRow.equals(selected)) {
            RowModel rowModel = removedRow.toRowModel();
            rowModel.State = 5;
            rows.add(rowModel);
        } else {
            RowModel rowModel = removedRow.toRowModel();
            rowModel.State = 4;
            rows.add(rowModel);
            selected.changed = !selected.equals(currentRow);
            rows.add(selected.toRowModel());
        }
        return rows;
    }
}
