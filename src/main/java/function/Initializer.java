package function;

/**
 * Builds the value of a lazy value.
 */
public interface Initializer {

    /**
     * The result is what the lazy value returns from then on.
     */
    Object invoke();
}
