/*
 * Builds a check box or switch field of the legacy form. resolveTypeFromTag keeps each of the
 * three variants, while resolveType maps them all to READ_ONLY_CHECKBOX, and fieldType then picks
 * the widget and whether it takes clicks. createViews must run before bindHeader, constrainTop and
 * setVisible, which all use button; each returns early when fieldType is null. getRawValue prefers
 * the widget's checked state over the stored value.
 */
package controls;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.ddm.FormItem;
import app.ddm.ResourceDimens;
import app.ddm.ResourceIds2;
import app.ddm.layout.FormContext;
import ddm.field2.BaseFormField;
import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;

/**
 * Check box or switch field of the legacy form engine. A read-only check box shows the value; a
 * CHECKBOX or SWITCH takes the user's choice and hands it back as a Boolean.
 */
public final class ControlItem extends BaseFormField {

    /**
     * Null until createViews runs with a non-null fieldType; it is a SwitchCompat for SWITCH and a
     * MaterialCheckBox otherwise.
     */
    public CompoundButton button;

    public ControlItem(FormItem fieldModel, FormContext formContext) {
        super(fieldModel, formContext);
    }

    @Override
    public FieldType resolveDefaultType() {
        return FieldType.READ_ONLY_CHECKBOX;
    }

    @Override
    public FieldType resolveType(String fieldType) {
        // Outside editing every variant only shows its value.
        if (FieldType.READ_ONLY_CHECKBOX.getValue().equals(fieldType) || FieldType.CHECKBOX.getValue().equals(fieldType)
                || FieldType.SWITCH.getValue().equals(fieldType))
            return FieldType.READ_ONLY_CHECKBOX;
        // Any other code, null included, throws InvalidValueTypeException.
        throw new InvalidValueTypeException();
    }

    @Override
    public FieldType resolveTypeFromTag(String typeCode) {
        // Unlike resolveType, each code keeps its own type, so CHECKBOX and SWITCH reach
        // isMultiSelect as editable.
        if (FieldType.READ_ONLY_CHECKBOX.getValue().equals(typeCode))
            return FieldType.READ_ONLY_CHECKBOX;
        else if (FieldType.CHECKBOX.getValue().equals(typeCode))
            return FieldType.CHECKBOX;
        else if (FieldType.SWITCH.getValue().equals(typeCode))
            return FieldType.SWITCH;
        throw new InvalidValueTypeException();
    }

    @Override
    public boolean isMultiSelect() {
        // True only for the two editable variants; createViews uses it for clickability and for
        // adding errorView.
        return fieldType == FieldType.CHECKBOX || fieldType == FieldType.SWITCH;
    }

    @Override
    public void createViews() {
        final LordaRioView p = formContext.target;
        // A field whose type never resolved builds no views at all.
        if (fieldType == null)
            return;
        super.createViews();

        if (fieldType == FieldType.SWITCH) {
            SwitchCompat switchView = new SwitchCompat(p.getContext());
            // Half the horizontal margin separates the switch's text from its track.
            switchView.setSwitchPadding(horizontalMargin / 2);
            button = switchView;
        } else
            button = new MaterialCheckBox(p.getContext());
        // A generated id lets the ConstraintSet in constrainTop address the button.
        button.setId(View.generateViewId());
        button.setPaddingRelative(0, verticalMargin, 0, verticalMargin);
        button.setMinHeight(minHeight);
        // getDimensionPixelOffset already returns pixels, so the size is applied in PX without
        // scaling it again.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.getResources().getDimensionPixelOffset(ResourceDimens.content_text_view_default_text_size));
        // A read-only check box ignores clicks.
        button.setClickable(isMultiSelect());
        // Width 0 makes the button span between the guidelines it is connected to in constrainTop.
        p.addView(button, new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        // Only editable variants add errorView to the form.
        if (isMultiSelect())
            p.addView(errorView, new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindHeader() {
        if (fieldType == null)
            return;
        super.bindHeader();

        button.setText(fieldModel.getLabel());
        // Only a Boolean value sets the state; anything else leaves the box unchecked.
        if (value != null && value.value instanceof Boolean) {
            button.setChecked((Boolean) value.value);
            // Skips the check animation, so a bound value shows at once.
            button.jumpDrawablesToCurrentState();
        }
    }

    @Override
    public int constrainTop(int topId) {
        final LordaRioView p = formContext.target;
        if (fieldType == null)
            return topId;
        topId = super.constrainTop(topId);
        // A topId of 0 puts the button at the parent's top as the first field; for example, topId
        // 42 puts it below the view with id 42.
        p.constraintSet.connect(button.getId(), ConstraintSet.TOP, topId == 0 ? ConstraintSet.PARENT_ID : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        p.constraintSet.connect(button.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        // The end connects to the START of the end guideline, keeping the button inside the
        // content column.
        p.constraintSet.connect(button.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
        if (errorView == null)
            return button.getId();
        p.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, button.getId(), ConstraintSet.BOTTOM);
        p.constraintSet.connect(errorView.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        p.constraintSet.connect(errorView.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
        // Returns errorView's id, so the next field starts below the error text rather than the
        // button.
        return errorView.getId();
    }

    @Override
    public void setVisible(boolean visible) {
        // The error text is hidden even when fieldType is null, and showing the field again does
        // not bring it back.
        if (!visible && errorView != null)
            errorView.setVisibility(View.GONE);
        if (fieldType == null)
            return;
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object getRawValue() {
        // Once the widget exists its checked state wins, so an unset value reads false; before
        // that, the stored value or null is returned.
        if (button != null)
            return button.isChecked();
        return value != null ? value.value : null;
    }
}
