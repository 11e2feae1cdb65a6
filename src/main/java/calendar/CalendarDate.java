package calendar;

/**
 * A day of one calendar; months are one-based (1 to 12).
 */
public final class CalendarDate {

    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        // e.g. 1403/1/1, with no zero padding, unlike formatDate.
        return year + "/" + month + "/" + day;
    }
}
