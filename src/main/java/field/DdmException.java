package field;

import ddm.field.InvalidTypeException;

/**
 * A column, layout item or form whose server model does not fit: unknown data type or item type,
 * missing widget setting or column.
 */
public class DdmException extends InvalidTypeException {

    /**
     * Only a message is carried. This is a different type from ddmerror.DdmException, which sits
     * under FieldException instead.
     */
    public DdmException(String message) {
        super(message);
    }
}
