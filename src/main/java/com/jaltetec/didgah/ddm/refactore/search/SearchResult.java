/*
 * Serializable holder that carries the root condition group back to the launching activity as an
 * intent extra.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import java.io.Serializable;

public final class SearchResult implements Serializable {

    public ConditionGroup conditionGroup;
}
