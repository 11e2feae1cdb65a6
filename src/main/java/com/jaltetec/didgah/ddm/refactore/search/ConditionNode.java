package com.jaltetec.didgah.ddm.refactore.search;

import java.io.Serializable;

/**
 * An item of a condition group's list, a condition or a nested group, with the text the list shows
 * for it.
 */
public abstract class ConditionNode implements Serializable {

    /**
     * The text the list shows for this item; serialized with the node.
     */
    public String description;
}
