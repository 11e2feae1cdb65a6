/*
 * Shows one boolean form field as either a MaterialCheckBox or a SwitchCompat, chosen by
 * layoutType, inside the parent LordaRioView. createViews adds the widget, plus the error view for
 * editable types. bind fills in the label and the checked state from the model's keyValue.
 * applyConstraints chains the widget under the previous item in the layout's shared constraintSet,
 * and getValue reads the checked state back. At most one of checkBox and switchView is set, and
 * the other methods branch on which one it is.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import app.callback.ListenerAdapter;
import app.ddm.ResourceBools;
import app.ddm.ResourceDimens;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.lordario.WidgetType;
import app.util.AppUtils;
import ddm.field.FormFieldBase;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * A checkbox or switch item of a ddm form
 */
public final class BooleanItemView extends FormFieldBase {
    /**
     * Set only for CHECKBOX and READ_ONLY_CHECKBOX, and null otherwise.
     */
    public MaterialCheckBox checkBox;
    /**
     * Set only for SWITCH and SWITCH_VIEWER, and null otherwise.
     */
    public SwitchCompat switchView;

    public BooleanItemView(LayoutItem model, ListenerAdapter connector) {
        super(model, connector);
    }

    @Override
    public void createViews() {
        super.createViews();

        // context.target must be the hosting LordaRioView, or this cast throws ClassCastException.
        LordaRioView lordaRioView = (LordaRioView) context.target;
        final FragmentActivity activity = context.getActivity2();
        int minHeight = this.minHeight;
        int verticalMargin = this.verticalMargin;
        final WidgetType type = layoutType;
        if (type == WidgetType.READ_ONLY_CHECKBOX || type == WidgetType.CHECKBOX) {
            checkBox = new MaterialCheckBox(activity);
            // A generated id lets constraintSet refer to the widget in constrainButton.
            checkBox.setId(View.generateViewId());
            checkBox.setPaddingRelative(0, verticalMargin, 0, verticalMargin);
            checkBox.setMinHeight(minHeight);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, lordaRioView.getResources().getDimensionPixelOffset(ResourceDimens.content_text_view_default_text_size));
            checkBox.setTextColor(AppUtils.resolveColorStateList(context.getActivity2(), android.R.attr.textColorPrimary));
            // Sets the opposite of the locale's direction: LTR when the locale flag is RTL and RTL
            // otherwise; constrainButton likewise anchors the checkbox between the guidelines in
            // reverse.
            checkBox.setLayoutDirection(lordaRioView.getResources().getBoolean(ResourceBools.locale_is_rtl) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
            lordaRioView.addView(checkBox, layoutParams);
        } else if (type == WidgetType.SWITCH || type == WidgetType.SWITCH_VIEWER) {
            switchView = new SwitchCompat(activity);
            switchView.setId(View.generateViewId());
            switchView.setPaddingRelative(0, verticalMargin, 0, verticalMargin);
            switchView.setMinHeight(minHeight);
            switchView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lordaRioView.getResources().getDimensionPixelOffset(ResourceDimens.content_text_view_default_text_size));
            switchView.setTextColor(AppUtils.resolveColorStateList(context.getActivity2(), android.R.attr.textColorPrimary));
            // The gap between the label and the switch track is half of the horizontal margin.
            switchView.setSwitchPadding(horizontalMargin / 2);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lordaRioView.addView(switchView, layoutParams);
        }

        // Only the editable types, CHECKBOX and SWITCH, attach errorView full-width below the
        // widget, where validation messages appear.
        if (isEditable()) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ((LordaRioView) context.target).addView(errorView, layoutParams);
        }
    }

    @Override
    public void bind() {
        super.bind();
        // The checkbox takes precedence; if neither widget was created, button is null and only
        // super.bind runs.
        final boolean isCheckBox = checkBox != null;
        TextView button = isCheckBox ? checkBox : switchView;
        final WidgetType type = layoutType;
        LayoutItem model = fieldModel;
        if (button != null) {
            button.setText(model.label);

            final KeyValueModel keyValueModel = model.keyValue;
            // Only a Boolean value changes the state; a null keyValue or a value of another type
            // leaves the widget as it is.
            if (keyValueModel != null && keyValueModel.Value instanceof Boolean) {
                if (isCheckBox) {
                    checkBox.setChecked((Boolean) keyValueModel.Value);
                    // Skips the check animation so that a bound value shows at once.
                    checkBox.jumpDrawablesToCurrentState();
                } else
                    switchView.setChecked((Boolean) keyValueModel.Value);
            }

            // Viewer types still show the value but ignore taps.
            if (type == WidgetType.READ_ONLY_CHECKBOX || type == WidgetType.SWITCH_VIEWER) {
                button.setClickable(false);
            }
        }
    }

    @Override
    public boolean isEditable() {
        final WidgetType type = layoutType;
        return type == WidgetType.CHECKBOX || type == WidgetType.SWITCH;
    }

    @Override
    public void setVisible(boolean isVisible) {
        // expanded is read by getFormValues to decide whether to show error text; the error view
        // is hidden here but not shown again when the field becomes visible.
        expanded = isVisible;
        if (!isVisible && errorView != null)
            errorView.setVisibility(View.GONE);
        if (switchView != null)
            switchView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (checkBox != null)
            checkBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int applyConstraints(int lastReferenceId) {
        // The base constraints run first, and their returned id is the one the button is placed
        // under; the method returns 0 when neither widget exists.
        lastReferenceId = super.applyConstraints(lastReferenceId);
        if (checkBox != null)
            return constrainButton(checkBox, lastReferenceId);
        else
            return switchView != null ? constrainButton(switchView, lastReferenceId) : 0;
    }

    public final int constrainButton(CompoundButton button, int lastReferenceId) {
        // The checkbox spans from the end guideline to the start guideline, matching its reversed
        // direction, while the switch pins only its start. Vertically, the button sits under
        // lastReferenceId, or at the parent top when that is 0 for the first item. The method
        // returns the id of the lowest view, errorView when present, so the next field stacks
        // below it.
        final boolean isCheckBox = checkBox != null;
        LordaRioView lordaRioView = (LordaRioView) context.target;
        lordaRioView.constraintSet.connect(button.getId(), ConstraintSet.START, isCheckBox ? ResourceIds2.ddm_form_view_end_guideline : ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        if (isCheckBox)
            lordaRioView.constraintSet.connect(button.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);

        lordaRioView.constraintSet.connect(button.getId(), ConstraintSet.TOP, lastReferenceId == 0 ? ConstraintSet.PARENT_ID : lastReferenceId, lastReferenceId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);

        if (errorView == null)
            return button.getId();
        ((LordaRioView) context.target).constraintSet.connect(errorView.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        ((LordaRioView) context.target).constraintSet.connect(errorView.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
        ((LordaRioView) context.target).constraintSet.connect(errorView.getId(), ConstraintSet.TOP, button.getId(), ConstraintSet.BOTTOM);
        return errorView.getId();
    }

    @Override
    public Object getValue() {
        // Returns a boxed Boolean, or null when no widget was created.
        if (checkBox != null)
            return checkBox.isChecked();
        return switchView != null ? switchView.isChecked() : null;
    }
}
