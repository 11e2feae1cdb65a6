package calendar;

import android.content.Context;
import android.icu.text.DateFormatSymbols;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Converts and formats dates in the Jalali (Persian) or the Gregorian calendar. The platform's ICU
 * calendar does the arithmetic; texts take the default locale's digits and names in the chosen
 * calendar. Months of {@link CalendarDate} are one-based.
 */
public final class CalendarFormatter {

    /** Jalali month and week-day names are the Persian ones, whatever the default locale. */
    private static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");

    /** Conversions work on whole days, so they run in UTC to keep clear of daylight saving. */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Both instances hold nothing but their type, so one per calendar serves every caller.
     */
    private static final CalendarFormatter JALALI_FORMATTER = new CalendarFormatter(CalendarType.JALALI);
    private static final CalendarFormatter GREGORIAN_FORMATTER = new CalendarFormatter(CalendarType.GREGORIAN);

    public final CalendarType type;

    private CalendarFormatter(CalendarType type) {
        this.type = type;
    }

    /**
     * Returns the formatter of the given calendar; a setting not read yet (null) means Jalali.
     */
    public static CalendarFormatter getInstance(CalendarType type) {
        return type == CalendarType.GREGORIAN ? GREGORIAN_FORMATTER : JALALI_FORMATTER;
    }

    public static CalendarFormatter forType(CalendarType type) {
        return getInstance(type);
    }

    public static CalendarFormatter getCalendar(CalendarType type) {
        return getInstance(type);
    }

    /**
     * Persian name of a Jalali month, 1 (Farvardin) to 12 (Esfand).
     */
    public static String getMonthName(int month) {
        // month 1 reads index 0. Below 1 the index is out of range and the call throws.
        return new DateFormatSymbols(PERSIAN).getMonths()[month - 1];
    }

    /**
     * Persian name of a week day, 1 (Monday) to 7 (Sunday).
     */
    public static String getWeekDayName(int day) {
        // ICU numbers the days from Sunday = 1, so Monday 1 is ICU 2 and Sunday 7 is ICU 1.
        return new DateFormatSymbols(PERSIAN).getWeekdays()[day % 7 + 1];
    }

    /**
     * One-letter Persian name of a week day, 1 (Monday) to 7 (Sunday).
     */
    public static String getShortWeekDayName(int day) {
        // This uses the same mapping: day 3 (Wednesday) reads ICU index 4. Index 0 of ICU's
        // week-day arrays is unused, and the + 1 keeps clear of it.
        return new DateFormatSymbols(PERSIAN).getWeekdays(DateFormatSymbols.FORMAT, DateFormatSymbols.NARROW)[day % 7 + 1];
    }

    /**
     * Jalali date of the Gregorian day of the given calendar; its time of day is ignored.
     */
    public CalendarDate toJalali(Calendar calendar) {
        // Only year, month and day are copied onto a cleared UTC calendar, so the caller's time
        // and zone cannot shift the day.
        GregorianCalendar day = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // A Persian-calendar ICU calendar in UTC reads the same instant as a Jalali day.
        android.icu.util.Calendar jalali = android.icu.util.Calendar.getInstance(UTC, PERSIAN);
        jalali.setTimeInMillis(day.getTimeInMillis());
        // ICU months are zero-based, hence the + 1. e.g. 2024-03-20 gives 1403/1/1.
        return new CalendarDate(jalali.get(android.icu.util.Calendar.YEAR),
                jalali.get(android.icu.util.Calendar.MONTH) + 1,
                jalali.get(android.icu.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Gregorian date of a Jalali date, month 1 to 12.
     */
    public CalendarDate toGregorian(int year, int month, int day) {
        android.icu.util.Calendar jalali = android.icu.util.Calendar.getInstance(UTC, PERSIAN);
        // clear drops the current time, so the instant is midnight UTC of the Jalali day.
        jalali.clear();
        // month - 1 because ICU wants it zero-based. ICU calendars are lenient by default, so an
        // overlarge day rolls into the next month.
        jalali.set(year, month - 1, day);
        // The result is read in UTC as well, so the day does not move.
        GregorianCalendar gregorian = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        gregorian.setTimeInMillis(jalali.getTimeInMillis());
        return new CalendarDate(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH) + 1,
                gregorian.get(Calendar.DAY_OF_MONTH));
    }

    public String format(long millis) throws CalendarFormatException {
        return formatDate(millis);
    }

    public String format(Context context, long millis) throws CalendarFormatException {
        return formatDateTime(context, millis);
    }

    /**
     * Date only, e.g. 1403/01/01.
     */
    public String formatDate(long millis) throws CalendarFormatException {
        return formatPattern("yyyy/MM/dd", millis);
    }

    /**
     * Date and time, the time in the device's 12 or 24 hour form.
     */
    public String formatDateTime(Context context, long millis) throws CalendarFormatException {
        return formatPattern("yyyy/MM/dd", millis) + " " + formatTime(context, millis);
    }

    /**
     * Title of a day in a list, e.g. Tuesday 1 Farvardin 1403.
     */
    public String formatDayHeader(long millis) throws CalendarFormatException {
        // The names come from the default locale in the chosen calendar, not always the Persian
        // names.
        return formatPattern("EEEE d MMMM yyyy", millis);
    }

    /**
     * Time of day, in the device's 12 or 24 hour form; the same in both calendars.
     */
    public String formatTime(Context context, long millis) {
        return DateFormat.is24HourFormat(context) ? formatTime24(millis) : formatTime12(millis);
    }

    public static String formatTime24(long millis) {
        // HH runs from 00 to 23, in the default locale's digits.
        return newFormat("HH:mm", ULocale.getDefault()).format(new Date(millis));
    }

    public static String formatTime12(long millis) {
        // h runs from 1 to 12, followed by the default locale's AM or PM marker.
        return newFormat("h:mm a", ULocale.getDefault()).format(new Date(millis));
    }

    private String formatPattern(String pattern, long millis) throws CalendarFormatException {
        // -1 is how the program marks a date that is not set.
        if (millis == -1)
            throw new CalendarFormatException("No date to format");
        // Only the calendar keyword changes; language and digits stay those of the default locale.
        ULocale locale = ULocale.forLocale(Locale.getDefault())
                .setKeywordValue("calendar", type == CalendarType.JALALI ? "persian" : "gregorian");
        return newFormat(pattern, locale).format(new Date(millis));
    }

    private static SimpleDateFormat newFormat(String pattern, ULocale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        // ICU keeps its own default zone; the device's current one is what the user reads.
        format.setTimeZone(TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID()));
        return format;
    }
}
