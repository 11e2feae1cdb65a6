/*
 * Keeps a GroupConditionFragment's group operation in step with its radio buttons. Only the AND
 * button's id selects AND; any other checked id, including the -1 a cleared RadioGroup reports,
 * selects OR.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.widget.RadioGroup;

import app.ddm.ResourceIds2;

public final class OperationRadioListener implements RadioGroup.OnCheckedChangeListener
{
    public final GroupConditionFragment fragment;

    public OperationRadioListener(final GroupConditionFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int id)
    {
        this.fragment.conditionGroup.operation = id == ResourceIds2.fragment_condition_group__radio_button_and
                                                 ? OperationType.AND
                                                 : OperationType.OR;
    }
}
