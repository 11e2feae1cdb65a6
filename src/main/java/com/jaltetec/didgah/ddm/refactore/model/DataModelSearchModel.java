/*
 * Pairs a data model GUID with the root condition group for a search.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class DataModelSearchModel
{
    public String DataModelGuid;
    public ConditionGroupModel ConditionGroup;
}
