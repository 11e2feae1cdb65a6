package field;

import ddm.field.FormException;

/**
 * A layout item or column that cannot be built from its server model.
 */
public class FieldException extends FormException {

    /**
     * It sits under FormException, so handlers of form errors also receive this.
     */
    public FieldException(String message) {
        super(message);
    }
}
