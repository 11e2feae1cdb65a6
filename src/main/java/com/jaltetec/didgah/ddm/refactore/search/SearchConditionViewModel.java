/*
 * Activity-scoped state shared by the condition screens: the root condition group and the builder
 * whose type map answers getConditionTypes.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import androidx.lifecycle.ViewModel;

import app.lordario.ColumnDataType;

public class SearchConditionViewModel extends ViewModel {

    public ConditionGroup rootConditionGroup;
    public SearchConditionBuilder conditionBuilder;

    /**
     * Never returns null: a missing builder, a null type or an unmapped type each give an empty
     * array. A mapped type returns the array stored in the builder itself, not a copy.
     */
    public final SearchConditionType[] getConditionTypes(ColumnDataType columnDataType) {
        SearchConditionBuilder conditionBuilder = this.conditionBuilder;
        if (conditionBuilder != null) {
            if (columnDataType == null) {
                return new SearchConditionType[0];
            }
            SearchConditionType[] conditionTypes = (SearchConditionType[]) conditionBuilder.conditionTypesByColumn.get(columnDataType);
            if (conditionTypes != null) {
                return conditionTypes;
            }
            return new SearchConditionType[0];
        }
        return new SearchConditionType[0];
    }
}
