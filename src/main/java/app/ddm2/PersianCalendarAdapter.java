/*
 * Bridges a date picker to the Jalali calendar: CalendarDate holds a Jalali year, a zero-based
 * month and a day, and conversion to and from java.util.Calendar goes through JalaliFormatter.
 * Month names, weekday names and Persian digit strings are built once in the constructor and
 * handed back as the same arrays on every call. Text and numbers are localized by swapping each
 * decimal digit for its Persian form, while the date-formatting methods join names with
 * unconverted numbers.
 */
package app.ddm2;

import android.text.TextUtils;
import android.view.View;

import datepicker.CalendarAdapter;
import dates.CalendarDate;

import jalali.CalendarFormatException;
import jalali.CalendarFormatter;
import jalali.CalendarType;
import jalali.JalaliDate;
import jalali.JalaliFormatter;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class PersianCalendarAdapter implements CalendarAdapter
{
    public final String[] monthNames = new String[12];

    public final String[] weekdayNamesShort = new String[7];

    public final String[] weekdayNamesLong = new String[7];

    public final String[] digits = new String[10];

    public final JalaliFormatter calendar;


    public PersianCalendarAdapter()
    {
        // Formatter months are 1-based; they are stored at index 0 to 11 to match
        // CalendarDate.month.
        for (int i = 0; i < 12; i++)
            this.monthNames[i] = CalendarFormatter.getMonthName(i + 1);

        for (int i = 1; i < 7; i++)
            this.weekdayNamesShort[i] = CalendarFormatter.getWeekdayShortName(i);

        // Index 0 holds the formatter's weekday 7 and indices 1 to 6 its weekdays 1 to 6, so these
        // arrays are rotated by one against the formatter's numbering.
        this.weekdayNamesShort[0] = CalendarFormatter.getWeekdayShortName(7);

        for (int i = 1; i < 7; i++)
            this.weekdayNamesLong[i] = CalendarFormatter.getWeekdayLongName(i);

        this.weekdayNamesLong[0] = CalendarFormatter.getWeekdayLongName(7);

        for (int i = 0; i < 10; i++)
            this.digits[i] = AppUtils.toPersianDigits(String.valueOf(i));

        this.calendar = (JalaliFormatter) CalendarFormatter.getFormatter(CalendarType.JALALI);
    }


    @Override
    public CalendarDate getMaxDate()
    {
        final Calendar maxGregorianDateCalendar = Calendar.getInstance();
        // The upper limit is the last millisecond of its day, so any time on that day still falls
        // within range.
        maxGregorianDateCalendar.set(2037, Calendar.MARCH, 19, 23, 59, 59);
        maxGregorianDateCalendar.set(Calendar.MILLISECOND, 999);
        JalaliDate maxJalaliDate = calendar.toJalali(maxGregorianDateCalendar);
        return new CalendarDate(maxJalaliDate.year, maxJalaliDate.month - 1, maxJalaliDate.day);
    }


    @Override
    public CalendarDate getMinDate()
    {
        final Calendar minGregorianDateCalendar = Calendar.getInstance();
        // Setting millis 0 first replaces the current time-of-day fields before the date is set.
        minGregorianDateCalendar.setTimeInMillis(0L);
        minGregorianDateCalendar.set(2001, Calendar.MARCH, 21);
        JalaliDate minJalaliDate = calendar.toJalali(minGregorianDateCalendar);
        return new CalendarDate(minJalaliDate.year, minJalaliDate.month - 1, minJalaliDate.day);
    }


    @Override
    public String localizeText(String text)
    {
        return convertDigits(text);
    }


    @Override
    public String formatFullDate(CalendarDate d)
    {
        return this.monthNames[d.month] + " " + d.day + ", " + d.year;
    }


    @Override
    public String[] getMonthNames()
    {
        // Returns the adapter's own array, so a caller writing into it changes later output;
        // getMonthNamesShort hands back the same array.
        return this.monthNames;
    }


    @Override
    public String[] getMonthNamesShort()
    {
        return this.monthNames;
    }


    @Override
    public boolean isRtl()
    {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    @Override
    public boolean isSelectionAllowed()
    {
        return false;
    }


    @Override
    public String[] getWeekdayNamesShort()
    {
        return this.weekdayNamesShort;
    }


    @Override
    public String formatMonthDay(CalendarDate d)
    {
        return this.monthNames[d.month] + " " + d.day;
    }


    @Override
    public String formatNumber(int n)
    {
        return convertDigits(n + "");
    }


    @Override
    public Calendar toCalendar(CalendarDate cd)
    {
        // CalendarDate months are zero-based and the formatter's are 1-based, hence +1 here and -1
        // back into Calendar. Only year, month and day are set, so the result keeps the current
        // time of day.
        JalaliDate gregorianDate = calendar.toGregorian(cd.year, cd.month + 1, cd.day);
        Calendar calendar = Calendar.getInstance();
        calendar.set(gregorianDate.year, gregorianDate.month - 1, gregorianDate.day);
        return calendar;
    }


    @Override
    public CalendarDate fromCalendar(Calendar calendar)
    {
        JalaliDate shamsiCalendarDate = this.calendar.toJalali(calendar);
        return new CalendarDate(shamsiCalendarDate.year, shamsiCalendarDate.month - 1, shamsiCalendarDate.day);
    }


    @Override
    public int toWeekday(int weekday)
    {
        // Shifts a weekday number by one with wrap-around: 7 becomes 1, 1 becomes 2, 6 becomes 7.
        return weekday % 7 + 1;
    }


    @Override
    public CalendarDate adjustLeapDay(CalendarDate singleDate)
    {
        boolean isLeapYear = false;

        // The leap rule switches at the threshold year in the code: at or below it a year with
        // remainder 3 mod 4 is leap, above it a year with remainder 0.
        if (singleDate.year <= 1404)
            isLeapYear = (singleDate.year % 4) == 3;
        else
            isLeapYear = (singleDate.year % 4) == 0;


        // Only month index 11 can have 30 days; in a common year that day becomes 29. The passed
        // object is changed in place and returned.
        if (!isLeapYear && singleDate.month == 11 && singleDate.day == 30)
        {
            singleDate.day = 29;
        }

        return singleDate;
    }


    @Override
    public int getDaysInMonth(int year, int month)
    {
        // Zero-based months 0 to 5 have 31 days, 6 to 10 have 30, and 11 has 29 or 30 by the same
        // leap rule as adjustLeapDay.
        if (month < 6) return 31;
        if (month != 11) return 30;

        boolean isLeapYear = false;

        if (year <= 1404)
            isLeapYear = (year % 4) == 3;
        else
            isLeapYear = (year % 4) == 0;

        return isLeapYear ? 30 : 29;
    }


    @Override
    public String[] getWeekdayNamesLong()
    {
        return this.weekdayNamesLong;
    }


    @Override
    public String formatDateNumeric(CalendarDate d)
    {
        Calendar calendar = this.toCalendar(d);

        try
        {
            // A formatting failure is printed and yields an empty string instead of an exception.
            return this.calendar.formatMillis(calendar.getTimeInMillis());
        } catch (CalendarFormatException e)
        {
            e.printStackTrace();
        }

        return "";
    }


    @Override
    public String formatDateLong(CalendarDate d)
    {
        return d.day + " " + this.monthNames[d.month] + " " + d.year;
    }


    public String convertDigits(String text)
    {
        StringBuilder builder = new StringBuilder();

        char[] characters = text.toCharArray();

        for (char character : characters)
        {
            // Character.isDigit and Integer.parseInt both accept decimal digits of any script, so
            // a digit already in another script also maps through the table to its Persian form.
            if (Character.isDigit(character))
            {
                int digit = Integer.parseInt(character + "");

                builder.append(this.digits[digit]);
            }
            else
            {
                builder.append(character);
            }
        }

        return builder.toString();
    }
}
