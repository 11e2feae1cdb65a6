/*
 * Abstract base whose fields serve different operations depending on which methods a subclass
 * calls. target may be a ByteBuffer, an x9.f_2 map or a Class. For map iteration, index scans
 * slots below t and skips those with a negative q entry. expectedModCount is then checked against
 * the map's v before a removal. For a view property, lastReturned acts as the minimum SDK level
 * for writeValue; below that level the value is stored as a view tag under the key index.
 */
package app.view;

import android.os.Build;
import android.view.View;

import e8.f_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import t0.v0_2;

public abstract class ViewPropertyIterator {
    public int expectedModCount;
    public int index;
    public int lastReturned;
    public Object target;

    public ViewPropertyIterator() {
        // Creates the shared f_2.p only if it is not yet set; the int constructor skips this.
        if (f_2.p == null) {
            f_2.p = new f_2(11);
        }
    }

    /**
     * expectedModCount acts as the length and lastReturned as the base offset. With base 8 and
     * length 4, offset 2 reads the short at byte 10, while offset 4 returns 0.
     */
    public int readShortAt(int offset) {
        if (offset < this.expectedModCount) {
            return ((ByteBuffer) this.target).getShort(this.lastReturned + offset);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((x9.f_2) this.target).v != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    // Skips slots whose presence entry is negative.
    public void advanceToNextValid() {
        while (true) {
            int position = this.index;
            x9.f_2 map = (x9.f_2) this.target;
            // For example, with index 2 and q[2] = -1 and q[3] = 0, index stops at 3.
            if (position >= map.t || map.q[position] >= 0) {
                return;
            }
            this.index = position + 1;
        }
    }

    public void setViewProperty(View view, Object value) {
        Object readValue;
        // At or above this SDK level the subclass writes the value directly; below it the value
        // goes into a view tag.
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            writeValue(view, value);
            return;
        }
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            readValue = readValue(view);
        } else {
            Object tag = view.getTag(this.index);
            // A tag of the wrong class counts as no previous value.
            readValue = ((Class) this.target).isInstance(tag) ? tag : null;
        }
        if (isValueChanged(readValue, value)) {
            View.AccessibilityDelegate delegate = v0_2.d(view);
            // Reuses the compat wrapper of an existing delegate, or wraps a plain delegate, before
            // storing the tag.
            t0.b_2 compat = delegate == null ? null : delegate instanceof t0.a_2 ? ((t0.a_2) delegate).a : new t0.b_2(delegate);
            v0_2.o(view, compat == null ? new t0.b_2() : compat);
            view.setTag(this.index, value);
            v0_2.i(this.expectedModCount, view);
        }
    }

    public boolean hasNext() {
        return this.index < ((x9.f_2) this.target).t;
    }

    public void remove() {
        x9.f_2 map = (x9.f_2) this.target;
        checkForComodification();
        // lastReturned is -1 until an element has been returned, so a second remove without a new
        // next throws.
        if (this.lastReturned != -1) {
            map.c();
            map.l(this.lastReturned);
            this.lastReturned = -1;
            // Takes on the map's new count so this iterator's own removal does not trigger the
            // comodification check.
            this.expectedModCount = map.v;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.");
    }

    public abstract Object readValue(View view);

    public abstract void writeValue(View view, Object value);

    public abstract boolean isValueChanged(Object oldValue, Object newValue);

    public ViewPropertyIterator(int unused) {
    }
}
