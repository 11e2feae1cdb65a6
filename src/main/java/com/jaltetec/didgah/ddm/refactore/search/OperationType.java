package com.jaltetec.didgah.ddm.refactore.search;

import app.ddm.FormStrings;

/**
 * Search operation types
 */
public enum OperationType
{
    /**
     * The numbers in the first argument are the values written to the model's Type field. Titles
     * come from the resources.
     */
    AND(1, FormStrings.ddm_search_operation_type__and),
    OR (2, FormStrings.ddm_search_operation_type__or);

    OperationType(final int value, final int titleResourceId)
    {
        this.value = value;
        this.titleResourceId = titleResourceId;
    }

    /**
     * Operation type equal value
     */
    final int value;

    /**
     * Operation type title resource id
     */
    final int titleResourceId;

    /**
     * Find operation type by equal value
     */
    public static OperationType get(final int value)
    {
        for (final OperationType v : OperationType.values())
            if (v.value == value)
                return v;
        return null;
    }
}
