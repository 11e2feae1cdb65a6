package lazy;

/**
 * A value built once, on first read.
 */
public interface Lazy {

    /**
     * Every read after the first returns the same value without building it again.
     */
    Object getValue();
}
