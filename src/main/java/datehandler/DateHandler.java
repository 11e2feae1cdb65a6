package datehandler;

import java.util.Calendar;

import datepicker.DateValue;

/**
 * Calendar of a date picker: names, digits, range and conversion of its days to and from a
 * Gregorian {@link Calendar}. Months of {@link DateValue} are zero-based.
 */
public interface DateHandler {

    boolean isRtl();

    String[] getMonthNames();

    String[] getMonthNamesFull();

    /** Names indexed by {@link Calendar#DAY_OF_WEEK} - 1, Sunday first. */
    String[] getWeekDayNames();

    String[] getShortWeekDayNames();

    String toLocalDigits(String inputNumber);

    DateValue normalizeDate(DateValue date);

    DateValue getMinDate();

    DateValue getMaxDate();

    String formatMonthDay(DateValue date);

    String formatDate(DateValue date);

    String formatLongDate(DateValue date);

    String formatDateTime(DateValue date);

    int toWeekDay(int day);

    String formatNumber(int number);

    boolean isGregorian();

    /**
     * Converts a day of this calendar to a Gregorian Calendar; fromCalendar goes the other way.
     */
    Calendar toCalendar(DateValue date);

    DateValue fromCalendar(Calendar calendar);

    /**
     * Days in the given month of this calendar; month is zero-based, as in DateValue.
     */
    int daysInMonth(int year, int month);
}
