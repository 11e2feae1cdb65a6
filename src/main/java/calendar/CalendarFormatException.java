package calendar;

/**
 * Thrown when a value can not be formatted as a date, e.g. -1, which marks "no date".
 */
public class CalendarFormatException extends Exception {

    /**
     * Only a message is kept and there is no cause.
     */
    public CalendarFormatException(String message) {
        super(message);
    }
}
