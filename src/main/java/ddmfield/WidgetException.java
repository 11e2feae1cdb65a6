package ddmfield;

import field.FieldException;

/**
 * A widget setting that gives no widget for its column.
 */
public class WidgetException extends FieldException {

    /**
     * Only a message is carried. It extends FieldException, so handlers of that type also catch
     * this.
     */
    public WidgetException(String message) {
        super(message);
    }
}
