package com.jaltetec.didgah.ddm.refactore.search;

import androidx.lifecycle.s0_2;

/**
 * Holds the nested group being edited so it survives configuration changes.
 */
public class GroupConditionViewModel extends s0_2 {

    public ConditionGroup conditionGroup;
}
