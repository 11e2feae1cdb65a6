package com.jaltetec.didgah.chipsview;

import java.io.Serializable;

/**
 * Base class for all the token objects you may wish to use in a {@link TokenCompleteTextView}.
 */
public abstract class Token implements Serializable {
    /**
     * Returns the text that the user should see when they see a completion in the list, or a {@link TokenSpan} once
     * selected.
     *
     * @return the text to display for this token.
     */
    public abstract String getText();

    /**
     * Returns the select mode of this token.
     *
     * @return the SelectMode of this token, or null.
     */
    public abstract SelectMode getSelectMode();

    /**
     * Every token must implement an equals method that makes sense in the context of the array of objects you are
     * completing from. For example, if you are completing colours, and two different hex values represent the same
     * colour, you might want to consider them the same.
     *
     * @param other Another token
     * @return True if this token is sufficiently similar to the other for you to want to remove one of them
     */
    @Override
    public abstract boolean equals(Object other);

    /**
     * Returns a constant hash code, so equality is decided by {@link #equals(Object)} alone.
     */
    @Override
    public int hashCode() {
        // Keeps hashCode consistent with whatever equals subclasses define, at the cost of every
        // token sharing one hash bucket.
        return 0;
    }

    // Whether this token stands for a group
    public final boolean isGroup() {
        SelectMode selectMode = this.getSelectMode();
        // A token with no select mode counts as not a group.
        if (selectMode == null)
            return false;
        // Ordinal 1 is GROUP; reordering SelectMode changes this test.
        return selectMode.ordinal() == 1;
    }
}
