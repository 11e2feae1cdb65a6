/*
 * One searchable column with its display path, owning data model guid and the guid of the relation
 * that reached it. It is Serializable so it can travel in bundles and intents.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.text.TextUtils;

import app.lordario.DdmColumn;

import java.io.Serializable;

public final class SearchCondition implements Serializable {

    public final String dataModelCode;
    public final String parentPath;
    public final DdmColumn column;
    public final String displayName;

    public SearchCondition(String displayName, DdmColumn column, String dataModelCode, String parentPath) {
        this.displayName = displayName;
        this.column = column;
        this.dataModelCode = dataModelCode;
        this.parentPath = parentPath;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (SearchCondition.class != other.getClass())
            return false;
        SearchCondition condition = (SearchCondition) other;
        // Equality rests only on the column guid. A condition with no column equals nothing but
        // itself.
        return this.column == null || condition.column == null ? false : TextUtils.equals(this.column.guid, condition.column.guid);
    }

    @Override
    public final int hashCode() {
        // A constant hash still agrees with equals, but every hashed lookup falls back to
        // comparing each entry with equals.
        return 0;
    }

    @Override
    public final String toString() {
        // The display name is what list widgets show for this condition.
        return this.displayName;
    }
}
