package log;

/**
 * Where a signature answer goes: the legacy form view that asked and the entry it asked for.
 */
public final class CallbackTarget {

    public final Object view;
    public final Object entry;

    /**
     * Both are held as plain objects, so the receiver must cast them back to their real types.
     */
    public CallbackTarget(Object view, Object entry) {
        this.view = view;
        this.entry = entry;
    }
}
