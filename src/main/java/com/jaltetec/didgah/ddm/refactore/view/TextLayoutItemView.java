/*
 * Provides a text form field. Read-only widget types show the stored value in a ContentTextView,
 * while TEXT_BOX, TEXT_AREA, EMAIL and URL edit it in a CustomEditText whose input type follows
 * the widget type. createViews builds at most one of the two views, applyConstraints places it
 * beside the label and returns a barrier id for the next field, and bind fills it from the stored
 * value. getValue returns the trimmed entered text, or null when blank; without an edit text it
 * returns the raw stored value. An editable CustomInputLayoutItemView gets neither view.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;

import ddm.field.LabelFieldItem;
import app.callback.ListenerAdapter;
import app.ddm.FormStrings;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.lordario.WidgetType;

public class TextLayoutItemView extends LabelFieldItem {

    /**
     * At most one of these two is created per instance. Both stay null when layoutType is null,
     * and also for the editable subtype that supplies its own input.
     */
    public ContentTextView contentView;
    public CustomEditText editText;

    public TextLayoutItemView(LayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);
    }

    @Override
    public boolean isEditable() {
        return layoutType == WidgetType.TEXT_BOX
                || layoutType == WidgetType.TEXT_AREA
                || layoutType == WidgetType.EMAIL
                || layoutType == WidgetType.URL;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (contentView != null)
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (editText != null)
            editText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createViews() {
        if (layoutType == null)
            return;

        super.createViews();

        boolean isEditable = isEditable();
        WidgetType widgetType = layoutType;

        int minControlHeight = minHeight;
        int verticalPadding = verticalMargin;
        int horizontalPadding = horizontalMargin;

        LordaRioView formView = (LordaRioView) this.context.target;

        if (!isEditable) {
            contentView = new ContentTextView(this.context.getActivity2());
            contentView.setId(View.generateViewId());
            // The start padding is half the horizontal margin; for example, a margin of 32 gives
            // 16.
            contentView.setPaddingRelative(horizontalPadding / 2, verticalPadding, 0, verticalPadding);
            contentView.setMinHeight(minControlHeight);
            // The hint shows whenever getDisplayText returns an empty string.
            contentView.setHint(FormStrings.empty_content);
            contentView.setGravity(Gravity.CENTER_VERTICAL);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            formView.addView(contentView, layoutParams);
            // Read-only fields stop here and never get an edit text.
            return;
        }

        // Here the editable subtype ends with no view, so applyConstraints falls back to the base
        // result.
        if (!usesEditText())
            return;

        // create and add a view to the layout
        editText = new CustomEditText(this.context.getActivity2());
        editText.setId(View.generateViewId());
        // Only TEXT_AREA gets bottom padding; single-line types get none.
        editText.setPaddingRelative(horizontalPadding / 2, 0, 0, widgetType == WidgetType.TEXT_AREA ? verticalPadding : 0);
        editText.setMinHeight(minControlHeight);
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Keeps the keyboard from opening a fullscreen extract editor, for example in landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // setupInput uses editText, so it must run after the field is assigned.
        setupInput();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        formView.addView(editText, layoutParams);
    }

    @Override
    public int applyConstraints(int lastId) {
        if (layoutType == null)
            return lastId;

        // The base result is returned only when neither text view exists.
        int resultId = super.applyConstraints(lastId);

        if (contentView != null)
            return constrainTextView(contentView, lastId);

        if (editText != null)
            return constrainTextView(editText, lastId);

        return resultId;
    }

    public final int constrainTextView(TextView view, int lastId) {
        // anchor below the divider if present, otherwise below the given view
        int firstViewId = divider != null ? divider.getId() : lastId;
        LordaRioView formView = (LordaRioView) context.target;

        // Single-line types hang below the divider, the previous view, or the parent top when
        // lastId is 0. TEXT_AREA instead lines up its baseline with the label's.
        if (layoutType != WidgetType.TEXT_AREA) {
            formView.constraintSet.connect(view.getId(), ConstraintSet.TOP, firstViewId == 0 ? ConstraintSet.PARENT_ID : firstViewId, firstViewId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        } else {
            formView.constraintSet.connect(view.getId(), ConstraintSet.BASELINE, label.getId(), ConstraintSet.BASELINE);
        }
        formView.constraintSet.connect(view.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
        formView.constraintSet.connect(view.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);

        // The barrier spans the label and the text view, or the error view when present. The next
        // field anchors to its returned id.
        int l = View.generateViewId();
        if (errorView == null)
            formView.constraintSet.createBarrier(l, Barrier.BOTTOM, 0, label.getId(), view.getId());
        else {
            formView.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, view.getId(), ConstraintSet.BOTTOM);
            formView.constraintSet.createBarrier(l, Barrier.BOTTOM, 0, label.getId(), errorView.getId());
        }
        return l;
    }

    @Override
    public void bind() {
        if (layoutType == null)
            return;

        super.bind();

        // A stored Value that is not a String shows as an empty string.
        if (contentView != null)
            contentView.setText(getDisplayText());
        if (editText != null)
            editText.setText(getDisplayText());
    }

    public void setupInput() {
        WidgetType widgetType = layoutType;

        if (widgetType == WidgetType.TEXT_BOX)
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        else if (widgetType == WidgetType.TEXT_AREA)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        else if (widgetType == WidgetType.EMAIL)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        else if (widgetType == WidgetType.URL)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        // TEXT_AREA shows up to 5 lines; every other type shows 1.
        editText.setMaxLines(widgetType == WidgetType.TEXT_AREA
                ? 5
                : 1);
        editText.setMinHeight(minHeight);
    }

    @Override
    public Object getDefaultValue() {
        // For example, "  " gives null and " ab " gives "ab". Without an edit text this is always
        // null.
        if (editText != null) {
            String enteredValue = editText.getText().toString().trim();
            return enteredValue.isEmpty() ? null : enteredValue;
        }
        return null;
    }

    @Nullable
    @Override
    public Object getValue() {
        if (editText != null) {
            String enteredValue = editText.getText().toString().trim();
            return enteredValue.isEmpty() ? null : enteredValue;
        } else if (fieldModel.keyValue != null) {
            return fieldModel.keyValue.Value;
        }
        return null;
    }

    public boolean usesEditText() {
        // that subtype gets no built-in edit text
        return !(this instanceof CustomInputLayoutItemView);
    }

    public String getDisplayText() {
        // For example, a Value of 42 or null displays as "".
        return fieldModel.keyValue != null && fieldModel.keyValue.Value instanceof String ? (String) fieldModel.keyValue.Value : "";
    }
}
