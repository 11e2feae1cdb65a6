/*
 * Keeps the state of one suspended call: captured values, the last result and a label. n stores
 * the result it resumes with, marks the label, and calls y3_2.K again with this object.
 */
package app.migration;

import com.google.android.gms.internal.measurement.y3_2;

import i2.v_2;

public final class CoroutineContinuation extends ba.c_2 {
    public v_2 capturedState;
    public e3.h capturedHandle;
    public boolean capturedFlag;
    public Object result;
    public int label;

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.label |= 0x80000000;
        return y3_2.K(null, false, null, this);
    }

    public CoroutineContinuation(z9.c_2 continuation) {
        super(continuation);
    }
}
