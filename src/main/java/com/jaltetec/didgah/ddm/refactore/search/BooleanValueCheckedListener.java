package com.jaltetec.didgah.ddm.refactore.search;

import android.widget.CompoundButton;

import app.ddm.FormStrings;

/**
 * Keeps the text of a condition's boolean value checkbox in step with its state.
 */
public final class BooleanValueCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ConditionFragment fragment;

    public BooleanValueCheckedListener(ConditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Sets the fragment's booleanCheckBox, not compoundButton; checked picks the on or off
        // string.
        fragment.booleanCheckBox.setText(checked ? FormStrings.fragment_condition__boolean_on : FormStrings.fragment_condition__boolean_off);
    }
}
