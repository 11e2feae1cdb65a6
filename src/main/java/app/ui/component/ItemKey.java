/*
 * Serializable key naming an item by id together with a start and end value. Two keys are equal
 * when their ids match, whatever their ranges.
 */
package app.ui.component;

import java.io.Serializable;

public final class ItemKey implements Serializable {

    public final int id;
    public final int start;
    public final int end;

    public ItemKey(int id, int start, int end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ItemKey) && this.id == ((ItemKey) other).id;
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with the id-only equals, since equal keys always share
        // it; it also puts every key in the same hash bucket.
        return 0;
    }
}
