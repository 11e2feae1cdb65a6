package ddm.field;

/**
 * An unknown column data type or layout item type.
 */
public class InvalidTypeException extends field.FieldException {

    public InvalidTypeException(String message) {
        super(message);
    }
}
