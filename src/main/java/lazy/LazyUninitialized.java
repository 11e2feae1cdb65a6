package lazy;

/**
 * Marks a lazy value that has not been built yet.
 */
public final class LazyUninitialized {

    /**
     * The only instance there is, because the constructor is private, so compare it by reference.
     */
    public static final LazyUninitialized INSTANCE = new LazyUninitialized();

    private LazyUninitialized() {
    }
}
