package calendar;

/**
 * Calendar in which the user reads and picks dates; kept in the user's settings.
 */
public enum CalendarType {
    /**
     * CalendarFormatter formats any value but GREGORIAN as Jalali.
     */
    JALALI,
    GREGORIAN
}
