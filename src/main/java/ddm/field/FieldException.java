package ddm.field;

import ddmfield.WidgetException;

/**
 * A widget code or relation of a layout item that cannot be resolved.
 */
public class FieldException extends WidgetException {

    /**
     * message names the widget code or relation that could not be resolved.
     */
    public FieldException(String message) {
        super(message);
    }
}
