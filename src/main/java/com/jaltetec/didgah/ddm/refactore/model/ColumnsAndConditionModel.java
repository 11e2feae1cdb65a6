package com.jaltetec.didgah.ddm.refactore.model;

/**
 * Pairs a column type with the search operator types allowed for it.
 */
public class ColumnsAndConditionModel
{
    public int ColumnType;
    // search condition operator types
    public int[] ConditionsTypes;
}
