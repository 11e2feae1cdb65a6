package datepicker;

/**
 * A day shown in the date picker, in the picker's calendar; months are zero-based (0 to 11).
 */
public class DateValue {

    /**
     * Values are stored as given, without range checks.
     */
    public int year;
    public int month;
    public int day;

    public DateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
