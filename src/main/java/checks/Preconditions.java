package checks;

/**
 * Argument checks.
 */
public final class Preconditions {

    /**
     * Only static checks; nothing creates an instance.
     */
    private Preconditions() {
    }

    /**
     * Throws NullPointerException for a null value.
     */
    public static void checkNotNull(Object value) {
        if (value == null)
            throw new NullPointerException();
    }
}
