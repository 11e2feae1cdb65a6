/*
 * Gives a date picker Gregorian month and weekday names from the default locale, the allowed date
 * range, text formats, and conversions between DateValue and Calendar. The name arrays are built
 * once in the constructor and shared by the getters. normalizeDate, toCalendar and the formatters
 * all read a DateValue whose month is zero-based, so index 0 of monthNames is the first month.
 */
package handler;

import android.text.TextUtils;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.util.AppUtils;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import datehandler.DateHandler;

import datepicker.DateValue;

/**
 * Date handler for the Gregorian calendar, with the default locale's names; the twin of
 * PersianDateHandler. DateValue months are zero-based like {@link Calendar#MONTH}.
 */
public class GregorianDatePickerListener implements DateHandler {
    public final String[] monthNames;
    public final String[] weekDayNames;
    public final String[] shortWeekDayNames;

    public GregorianDatePickerListener() {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // getMonths has a thirteenth entry for calendars that have a thirteenth month; copying 12
        // keeps only the Gregorian ones.
        monthNames = Arrays.copyOf(symbols.getMonths(), 12);
        // The symbols are indexed by Calendar.DAY_OF_WEEK, which starts at 1 (Sunday).
        weekDayNames = Arrays.copyOfRange(symbols.getWeekdays(), 1, 8);
        shortWeekDayNames = Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8);
    }

    @Override
    public final boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final String[] getMonthNames() {
        return monthNames;
    }

    @Override
    public final String[] getMonthNamesFull() {
        // Short and full month names come from the same array here.
        return monthNames;
    }

    @Override
    public final String[] getWeekDayNames() {
        return weekDayNames;
    }

    @Override
    public final String[] getShortWeekDayNames() {
        return shortWeekDayNames;
    }

    @Override
    public final String toLocalDigits(String inputNumber) {
        return AppUtils.toPersianDigits(inputNumber);
    }

    @Override
    public final DateValue normalizeDate(DateValue date) {
        // A day carried over from a longer month, e.g. 31, is pulled back to the month's last day.
        date.day = Math.min(date.day, daysInMonth(date.year, date.month));
        // The given object is changed in place and returned; for example year 2023, month 1, day
        // 31 becomes day 28.
        return date;
    }

    @Override
    public final DateValue getMinDate() {
        // The same range as the Jalali picker: 21 March 2001 to 19 March 2037.
        return new DateValue(2001, Calendar.MARCH, 21);
    }

    @Override
    public final DateValue getMaxDate() {
        return new DateValue(2037, Calendar.MARCH, 19);
    }

    @Override
    public final String formatMonthDay(DateValue date) {
        return monthNames[date.month] + " " + date.day;
    }

    @Override
    public final String formatDate(DateValue date) {
        return monthNames[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public final String formatLongDate(DateValue date) {
        // A new formatter is made on each call, in the default locale; for example day 5 of month
        // 0 in 2024 gives 5 January 2024 in an English locale.
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(new Date(toCalendar(date).getTimeInMillis()));
    }

    @Override
    public final String formatDateTime(DateValue date) {
        try {
            return CalendarFormatter.getInstance(CalendarType.GREGORIAN).format(toCalendar(date).getTimeInMillis());
        } catch (CalendarFormatException e) {
            // A format failure gives an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public final int toWeekDay(int day) {
        // Maps 0 to 1, 6 to 7 and 7 back to 1, so for these inputs the result stays within 1 to 7.
        return day % 7 + 1;
    }

    @Override
    public final String formatNumber(int number) {
        return toLocalDigits(String.valueOf(number));
    }

    @Override
    public final boolean isGregorian() {
        return true;
    }

    @Override
    public final Calendar toCalendar(DateValue date) {
        // getInstance starts from the current moment, so the result keeps the current time of day.
        // Only the date fields are set, and a day past the month's end rolls into the next month.
        Calendar cal = Calendar.getInstance();
        cal.set(date.year, date.month, date.day);
        return cal;
    }

    @Override
    public final DateValue fromCalendar(Calendar calendar) {
        return new DateValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public final int daysInMonth(int year, int month) {
        // The month is zero-based, so (2024, 1) is February and gives 29.
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
