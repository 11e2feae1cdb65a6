/*
 * Computes a value at most once. getValue runs the stored initializer only while the cached value
 * is the uninitialized marker, then caches the result and drops the initializer. The two
 * constructors without a mode store strings in both fields with mode 1, so getValue just returns
 * the stored cached string.
 */
package app.model;

import java.io.Serializable;

import checks.Preconditions;

import lazy.Lazy;
import lazy.LazyUninitialized;

import function.Initializer;

public final class SafeLazy implements Serializable, Lazy {
    public final int mode;
    public Object initializer;
    public Object cachedValue;

    public SafeLazy(int mode) {
        this.mode = mode;
    }

    @Override
    public Object getValue() {
        Object obj = cachedValue;
        if (obj == LazyUninitialized.INSTANCE) {
            Initializer initializer = (Initializer) this.initializer;
            Preconditions.checkNotNull(initializer);
            obj = initializer.invoke();
            this.cachedValue = obj;
            // Clearing the initializer releases it; later calls return the cached value directly.
            this.initializer = null;
        }
        return obj;
    }

    public SafeLazy() {
        this.mode = 1;
        this.initializer = "49ace75f-a781-aa53-90e4-65bb1b0caedf";
        this.cachedValue = "2d5f3580-5698-403b-a95d-e3726e037c32";
    }

    public SafeLazy(String initializer, String cachedValue) {
        this.mode = 1;
        this.initializer = initializer;
        this.cachedValue = cachedValue;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 2:
                // Mode 2 never forces initialization just to print: an uninitialized value prints
                // a fixed message.
                if (this.cachedValue != LazyUninitialized.INSTANCE) {
                    return String.valueOf(getValue());
                }
                return "Lazy value not initialized yet.";
            default:
                return super.toString();
        }
    }
}
