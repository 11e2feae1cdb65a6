/*
 * Keeps a nested screen's group across recreation; null until the fragment seeds it.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import androidx.lifecycle.ViewModel;

public class GroupConditionViewModel extends ViewModel {

    public ConditionGroup conditionGroup;
}
