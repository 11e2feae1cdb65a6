package ddm.field2;

/**
 * A field code that the field class does not handle. Unchecked: the resolve methods of
 * BaseFormField declare no exception, and LordaRioView treats such a field as unused.
 */
public class InvalidValueTypeException extends RuntimeException {

    /**
     * Carries no message; the type alone says what went wrong.
     */
    public InvalidValueTypeException() {
        super();
    }
}
