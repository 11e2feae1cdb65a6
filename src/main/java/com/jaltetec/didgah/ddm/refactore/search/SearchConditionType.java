/*
 * Operators a search condition can use, each pairing the integer code written to
 * ConditionModel.Type with the string resource shown as its title in condition descriptions.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import app.ddm.FormStrings;

public enum SearchConditionType
{
    HAS_VALUE(1, FormStrings.ddm_search_condition_type_has_value),
    HAS_NOT_VALUE(2, FormStrings.ddm_search_condition_type_has_not_value),
    EQUALS(3, FormStrings.ddm_search_condition_type_equals),
    NOT_EQUALS(4, FormStrings.ddm_search_condition_type_not_equals),
    GREATER_EQUALS(5, FormStrings.ddm_search_condition_type_greater_equals),
    LOWER_EQUALS(6, FormStrings.ddm_search_condition_type_lower_equals),
    GREATER(7, FormStrings.ddm_search_condition_type_greater),
    LOWER(8, FormStrings.ddm_search_condition_type_lower),
    CONTAINS(9, FormStrings.ddm_search_condition_type_contains),
    NOT_CONTAINS(10, FormStrings.ddm_search_condition_type_not_contains),
    STARTS_WITH(11, FormStrings.ddm_search_condition_type_starts_with),
    ENDS_WITH(12, FormStrings.ddm_search_condition_type_ends_with);

    /**
     * value and titleResourceId are package-private and are read directly by SearchConditionItem.
     */
    final int value;
    final int titleResourceId;

    SearchConditionType(int value, int titleResourceId)
    {
        this.value = value;
        this.titleResourceId = titleResourceId;
    }

    /**
     * Linear lookup from code to constant; for example, 7 gives GREATER, while 0 or any code
     * outside 1 to 12 gives null, which callers must handle.
     */
    public static SearchConditionType get(int value)
    {
        for (SearchConditionType searchConditionType : values())
        {
            if (searchConditionType.value == value)
            {
                return searchConditionType;
            }
        }
        return null;
    }

}
