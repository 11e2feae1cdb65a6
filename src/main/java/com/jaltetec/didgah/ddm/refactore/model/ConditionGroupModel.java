/*
 * Condition group of a given type that nests conditions and further groups recursively.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class ConditionGroupModel
{
    public int Type;
    public List<ConditionModel> Conditions;
    public List<ConditionGroupModel> ConditionGroups;
}
