package ddmerror;

import field.FieldException;

/**
 * A layout whose data model is not among the form's data models.
 */
public class DdmException extends FieldException {

    /**
     * Only a message is carried. This type shares its simple name with field.DdmException, so
     * check which one is imported.
     */
    public DdmException(String message) {
        super(message);
    }
}
