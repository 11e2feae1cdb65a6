/*
 * Base control for plain text fields. Label and indicator types show their value in a read-only
 * ContentTextView. Text box, text area, email and URL types get a CustomEditText with a matching
 * input type. The constructor may add a maximum-length rule taken from the field's JSON settings.
 * createViews builds at most one of the two views, bindHeader fills it from getStringValue,
 * constrainTop places it beside the label, and getRawValue reads the typed text back when an edit
 * text exists.
 */
package app.ddm.layout;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.ddm.model.StringSettingModel;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.ddm.FormValue;
import app.ddm.RangeValidationRuleBase;
import form.ResourceIds;
import app.ddm.StringLengthValidationRule;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;
import ddm.field2.LabelFormField;

import json.JsonConverter;

import java.util.ArrayList;

public class TextControl extends LabelFormField {

    public ContentTextView contentView;
    public CustomEditText editText;

    public TextControl (FormItem fi, FormContext helper) {
        super(fi, helper);
        if (fi.field.settings != null) {
            // a length rule from the settings is added only when none is given yet
            if ((fieldType == FieldType.TEXT_AREA || fieldType == FieldType.TEXT_BOX || fieldType == FieldType.EMAIL || fieldType == FieldType.URL) && (fi.extras == null || !fi.extras.stream().anyMatch(e->e instanceof StringLengthValidationRule && ((StringLengthValidationRule)e).maxValue != null))) {
                // The settings' StringLength becomes a rule with a maximum and no minimum. For
                // example, StringLength 50 adds a rule with min null and max 50.0. If parsing
                // fails, the exception is swallowed and no rule is added.
                try {
                    JsonConverter jc = new JsonConverter();
                    StringSettingModel sm = (StringSettingModel) jc.fromJson(StringSettingModel.class, fieldModel.field.settings);
                    if (sm != null && sm.StringLength != null) {
                        if (fieldModel.extras == null)
                            fieldModel.extras = new ArrayList();

                        RangeValidationRuleBase vr = new StringLengthValidationRule();
                        vr.minValue = null;
                        vr.maxValue = sm.StringLength.doubleValue();
                        fieldModel.extras.add(vr);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void bindHeader() {
        if (fieldType == null)
            return;

        super.bindHeader();

        // At most one of the two views exists, chosen by isMultiSelect in createViews, so at most
        // one is filled here.
        if (contentView != null)
            contentView.setText(getStringValue());

        if (editText != null)
            editText.setText(getStringValue());
    }

    @Override
    public void createViews() {
        LordaRioView fv = (LordaRioView) this.formContext.target;
        if (fieldType == null)
            return;

        super.createViews();

        // Read-only types get a content view with vertical padding and an empty-content hint, and
        // creation ends there.
        if (!isMultiSelect()) {
            contentView = new ContentTextView(fv.getContext());
            contentView.setId(View.generateViewId());
            contentView.setPaddingRelative(horizontalMargin / 2, verticalMargin, 0, verticalMargin);
            contentView.setMinHeight(minHeight);
            contentView.setHint(FormStrings.empty_content);
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            fv.addView(contentView, lp);
            return;
        }

        // Editable types whose control refuses editing get neither view.
        if (!isEditTextAllowed())
            return;

        editText = new CustomEditText(fv.getContext());
        editText.setId(View.generateViewId());
        editText.setPaddingRelative(horizontalMargin / 2, 0, 0, 0);
        editText.setMinHeight(minHeight);
        editText.setBackground(null);

        editText.setGravity(Gravity.CENTER_VERTICAL);
        // The field's label doubles as the placeholder inside the edit box.
        editText.setHint(fieldModel.getLabel());
        applyInputType();
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        fv.addView(editText, lp);
    }

    @Override
    public FieldType resolveDefaultType () {
        return FieldType.LABEL;
    }

    @Override
    public FieldType resolveType (String value) throws InvalidValueTypeException {
        // LABEL and all four editable type strings resolve to LABEL, INDICATOR_VIEWER resolves to
        // itself, and anything else throws. resolveTypeFromTag keeps the editable types distinct.
        if (!(FieldType.LABEL.getValue().equals(value))) {
            if (FieldType.INDICATOR_VIEWER.getValue().equals(value)) {
                return FieldType.INDICATOR_VIEWER;
            } else if (!(FieldType.TEXT_BOX.getValue().equals(value) || FieldType.TEXT_AREA.getValue().equals(value) || FieldType.EMAIL.getValue().equals(value) || FieldType.URL.getValue().equals(value))) {
                throw new InvalidValueTypeException();
            }
        }
        return FieldType.LABEL;
    }

    @Override
    public final FormValue getValue () {
        FormValue value = super.getValue();
        if(fieldType == FieldType.INDICATOR_VIEWER){
            app.ddm.FieldViewInfo viewInfo = fieldModel.viewInfo;
        }
        return value;
    }

    @Override
    public FieldType resolveTypeFromTag (String value) throws InvalidValueTypeException {
        if (FieldType.LABEL.getValue().equals(value)) {
            return FieldType.LABEL;
        } else if (FieldType.INDICATOR_VIEWER.getValue().equals(value)) {
            return FieldType.INDICATOR_VIEWER;
        } else if (FieldType.TEXT_BOX.getValue().equals(value)) {
            return FieldType.TEXT_BOX;
        } else if (FieldType.TEXT_AREA.getValue().equals(value)) {
            return FieldType.TEXT_AREA;
        } else if (FieldType.EMAIL.getValue().equals(value)) {
            return FieldType.EMAIL;
        } else if (FieldType.URL.getValue().equals(value)) {
            return FieldType.URL;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public Object getRawValue () {
        // Typed text takes priority when an edit text exists. It is trimmed, and blank input gives
        // null rather than the stored value; for example, "  " returns null.
        Object value = null;
        if (editText != null) {
            String text = editText.getText().toString().trim();
            if (!text.isEmpty())
                value = text;
        } else if (this.value != null)
            value = this.value.value;

        return value;
    }

    @Override
    public boolean isMultiSelect() {
        // True exactly for the four editable types, and this decides between the edit text and the
        // content view.
        return fieldType == FieldType.TEXT_BOX || fieldType == FieldType.TEXT_AREA || fieldType == FieldType.EMAIL || fieldType == FieldType.URL;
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
    public int constrainTop (int topId) {
        if (fieldType == null)
            return topId;
        // The superclass is constrained first in every case. Its returned id is used only when
        // neither text view exists.
        int superId = super.constrainTop(topId);
        if (contentView != null)
            return constrainView(contentView, topId);
        if (editText != null)
            return constrainView(editText, topId);
        return superId;
    }

    public final int constrainView (TextView tv, int topId) {
        LordaRioView fv = (LordaRioView) formContext.target;
        // A divider, when present, replaces topId as the anchor for the text view's top.
        if (divider != null)
            topId = divider.getId();
        // A topId of 0 means nothing sits above, so the top is tied to the parent's top, since
        // ConstraintSet.PARENT_ID is 0.
        fv.constraintSet.connect(tv.getId(), ConstraintSet.TOP, topId == 0 ? 0 : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        // The text view sits on the label's row, from the label's end to the end guideline.
        fv.constraintSet.connect(tv.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
        fv.constraintSet.connect(tv.getId(), ConstraintSet.END, ResourceIds.ddm_form_view_end_guideline, ConstraintSet.START);

        // A bottom barrier over the label and the lower view (the error view if present, else the
        // text view) is returned, so the next field starts below whichever of them reaches lowest.
        int newId = View.generateViewId();
        if (errorView != null) {
            fv.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, tv.getId(), ConstraintSet.BOTTOM);
            fv.constraintSet.createBarrier(newId, Barrier.BOTTOM, 0, new int[] {label.getId(), errorView.getId()});
        }
        else
            fv.constraintSet.createBarrier(newId, Barrier.BOTTOM, 0, new int[] {label.getId(), tv.getId()});
        return newId;
    }

    public String getStringValue () {
        // Non-string or missing values show as an empty string.
        return value != null && value.value instanceof String ? (String) value.value : "";
    }

    public void applyInputType () {
        // Text box and text area both allow multiple lines. Text area also gets a minimum of three
        // lines and top-aligned text.
        if (fieldType == FieldType.TEXT_BOX || fieldType == FieldType.TEXT_AREA) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            if (fieldType == FieldType.TEXT_AREA) {
                editText.setMinLines(3);
                editText.setGravity(Gravity.TOP);
            }
        } else if (fieldType == FieldType.EMAIL) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if(fieldType == FieldType.URL) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }

        editText.setMinHeight(minHeight);
    }

    public boolean isEditTextAllowed() {
        // DateTimePickerItem instances never get an edit text.
        return !(this instanceof DateTimePickerItem);
    }

}
