/*
 * One search condition: target GUIDs, an operator type code and its value.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class ConditionModel
{
    public String DataModelGuid;
    public String RelationGuid;
    public String ColumnGuid;
    public int Type;
    public Object Value;
}
