/*
 * A view model that owns an entry list. Its b method empties the list by nulling the first count
 * slots and resetting count and dirty.
 */
package app.viewmodel;

import androidx.lifecycle.s0_2;

import collection.ObjectList;

import factory.IntSentinel;

public class StoreViewModel extends s0_2 {
    public static final IntSentinel EMPTY_STATE = new IntSentinel(1);
    public final ObjectList entries = new ObjectList();

    @Override
    public final void b() {
        ObjectList poll = this.entries;
        if (poll.size() > 0) {
            // Stored entries are never of the expected type, so any entry fails the cast.
            poll.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Only slots below count are nulled, and then count drops to 0, so the array keeps its
        // capacity.
        int count = poll.count;
        Object[] values = poll.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        poll.count = 0;
        poll.dirty = false;
    }

}
