/*
 * Implements the DateHandler contract for the Jalali calendar, showing names and digits in
 * Persian. The constructor fills the month, weekday and digit tables once, and the format methods
 * index them with the zero-based month of a DateValue. Conversions to and from java.util.Calendar
 * go through jalaliCalendar, moving between zero-based DateValue months and the one-based months
 * of CalendarDate. Leap years are decided locally by isLeapYear, which daysInMonth and
 * normalizeDate both use.
 */
package com.jaltetec.didgah.ddm.refactore.utils;

import android.text.TextUtils;

import androidx.core.view.ViewCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.AppUtils;

import calendar.CalendarDate;
import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import datepicker.DateValue;

import datehandler.DateHandler;

public class PersianDateHandler implements DateHandler {
    /**
     * Indexed directly by DateValue.month, which is zero-based, so slot 0 holds the first month.
     */
    public final String[] monthNames;
    /**
     * Slot 0 holds the name of library weekday 7, and slots 1 to 6 hold weekdays 1 to 6, so the
     * library numbering is rotated one step.
     */
    public final String[] weekDayNames;
    /**
     * digits[n] is the Persian form of the decimal digit n, looked up by convertDigits.
     */
    public final String[] digits;
    public final String[] shortWeekDayNames;
    public final CalendarFormatter jalaliCalendar;

    public PersianDateHandler() {
        monthNames = new String[12];
        weekDayNames = new String[7];
        digits = new String[10];
        shortWeekDayNames = new String[7];
        for (int i = 0; i < 12; i++) {
            this.monthNames[i] = CalendarFormatter.getMonthName(i + 1);
        }

        for (int i = 1; i < 7; i++) {
            this.weekDayNames[i] = CalendarFormatter.getWeekDayName(i);
        }
        // The loops above start at 1 so that slot 0 stays free for weekday 7.
        this.weekDayNames[0] = CalendarFormatter.getWeekDayName(7);
        for (int i = 1; i < 7; i++) {
            this.shortWeekDayNames[i] = CalendarFormatter.getShortWeekDayName(i);
        }
        this.shortWeekDayNames[0] = CalendarFormatter.getShortWeekDayName(7);
        for (int i = 0; i < 10; i++) {
            digits[i] = AppUtils.toPersianDigits(String.valueOf(i));
        }
        jalaliCalendar = CalendarFormatter.getCalendar(CalendarType.JALALI);
    }

    @Override
    public final boolean isRtl() {
        // Follows the default locale at call time, not the Jalali setting, so it can be false even
        // though the names are Persian.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final String[] getMonthNames() {
        return monthNames;
    }

    @Override
    public final String[] getMonthNamesFull() {
        // Returns the same array as getMonthNames, because no separate short form is kept.
        return monthNames;
    }

    @Override
    public final String[] getWeekDayNames() {
        return weekDayNames;
    }

    @Override
    public final String toLocalDigits(String inputNumber) {
        return convertDigits(inputNumber);
    }

    @Override
    public final DateValue normalizeDate(DateValue date) {
        // Clamps day 30 of the last month (zero-based 11) to 29 in a non-leap year, for example
        // 1402/11/30 becomes 29 because 1402 % 4 is 2. It changes the given object in place and
        // returns it, and any other day passes through unchanged.
        int days = 0;
        if (!isLeapYear(date.year) && date.month == 11 && date.day == 30)
            days = date.day - 1;
        else
            days = date.day;
        date.day = days;
        return date;
    }

    @Override
    public final String[] getShortWeekDayNames() {
        return shortWeekDayNames;
    }

    @Override
    public final DateValue getMinDate() {
        // Starts from epoch millisecond zero in the default time zone, so only the date fields set
        // below are chosen here.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.YEAR, 2001);
        // Month index 2 is March, so the Gregorian date is 2001-03-21; the month is shifted to
        // zero-based after the Jalali conversion.
        cal.set(Calendar.MONTH, 2);
        cal.set(Calendar.DAY_OF_MONTH, 21);
        CalendarDate date = jalaliCalendar.toJalali(cal);
        return new DateValue(date.year, date.month - 1, date.day);
    }

    @Override
    public final DateValue getMaxDate() {
        Calendar cal = Calendar.getInstance();
        // Last millisecond of 2037-03-19 in the default time zone, converted the same way as
        // getMinDate.
        cal.set(2037, Calendar.MARCH, 19, 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        CalendarDate date = jalaliCalendar.toJalali(cal);
        return new DateValue(date.year, date.month - 1, date.day);
    }

    @Override
    public final String formatMonthDay(DateValue date) {
        // date.month must be 0 to 11, or the array index throws; the day and year are appended
        // with Western digits.
        return monthNames[date.month] + " " + date.day;
    }

    @Override
    public final String formatDate(DateValue date) {
        return monthNames[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public final String formatLongDate(DateValue date) {
        return date.day + " " + monthNames[date.month] + " " + date.year;
    }

    @Override
    public final String formatDateTime(DateValue date) {
        // toCalendar sets only year, month and day, so the formatted instant carries the current
        // time of day.
        Calendar cal = toCalendar(date);
        String formattedDate = "";
        try {
            formattedDate = jalaliCalendar.format(cal.getTimeInMillis());
        } catch (CalendarFormatException e) {
        }
        return formattedDate;
    }

    @Override
    public final int toWeekDay(int day) {
        // Maps 0 to 6 onto 1 to 7 and wraps after that, for example 6 gives 7 and 7 gives 1.
        return day % 7 + 1;
    }

    @Override
    public final String formatNumber(int number) {
        return convertDigits(number + "");
    }

    @Override
    public final boolean isGregorian() {
        return false;
    }

    private boolean isLeapYear(int year) {
        // Up to 1404 a year is leap when year % 4 is 3 (for example 1403); after that, when year %
        // 4 is 0 (for example 1408).
        return year <= 1404 ? (year % 4) == 3 : (year % 4) == 0;
    }

    @Override
    public final Calendar toCalendar(DateValue date) {
        // date.month is zero-based and the library month one-based, hence the plus 1, as
        // fromCalendar subtracts 1.
        CalendarDate cDate = jalaliCalendar.toGregorian(date.year, date.month + 1, date.day);
        Calendar cal = Calendar.getInstance();
        // Other Calendar fields, including the time of day, keep their current values, and
        // cDate.month is one-based, hence the minus 1.
        cal.set(cDate.year, cDate.month - 1, cDate.day);
        return cal;
    }

    @Override
    public final DateValue fromCalendar(Calendar calendar) {
        CalendarDate cDate = jalaliCalendar.toJalali(calendar);
        // The minus 1 makes the month zero-based, undoing the plus 1 in toCalendar.
        return new DateValue(cDate.year, cDate.month - 1, cDate.day);
    }

    @Override
    public final int daysInMonth(int year, int month) {
        // month is zero-based: months 0 to 5 have 31 days, 6 to 10 have 30, and 11 has 30 in a
        // leap year and 29 otherwise, for example (1403, 11) gives 30 and (1402, 11) gives 29.
        int days = 30;
        if (month < 6)
            days = 31;
        else if (month == 11) { //last month of year
            days = isLeapYear(year) ? 30 : 29;
        }
        return days;
    }

    public final String convertDigits(String inputString) {
        StringBuilder convertedString = new StringBuilder();

        char[] chars = inputString.toCharArray();

        for (char c : chars) {
            // Character.isDigit and Integer.parseInt also accept non-ASCII decimal digits, so any
            // digit, including one already converted, is mapped through the table by its numeric
            // value.
            if (Character.isDigit(c)) {
                int currentValue = Integer.parseInt(c + "");
                convertedString.append(digits[currentValue]);
            } else {
                convertedString.append(c);
            }
        }

        return convertedString.toString();
    }
}
