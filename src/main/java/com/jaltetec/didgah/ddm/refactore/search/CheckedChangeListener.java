package com.jaltetec.didgah.ddm.refactore.search;

import android.widget.CompoundButton;

import app.ddm.FormStrings;

/**
 * Checked-change listener chosen by type; type 0 is the boolean value checkbox of a condition.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final Object target;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.type) {
            case 0:
                ConditionFragment conditionFragment = (ConditionFragment) this.target;
                // Keeps the checkbox text in step with its state.
                conditionFragment.booleanCheckBox.setText(checked ? FormStrings.fragment_condition__boolean_on : FormStrings.fragment_condition__boolean_off);
                return;
        }
    }
}
