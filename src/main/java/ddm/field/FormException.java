package ddm.field;

/**
 * Root of the form engine's build errors: a layout, column, widget or relation that cannot be
 * turned into a field. Unchecked, so a view that cannot be built is simply skipped by its caller.
 */
public class FormException extends RuntimeException {

    /**
     * message describes the item that could not become a field.
     */
    public FormException(String message) {
        super(message);
    }
}
