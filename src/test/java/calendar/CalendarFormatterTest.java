/*
 * Checks the Jalali–Gregorian conversion in both directions around Nowruz, and the date formatting
 * for each CalendarType under a fixed default locale.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class CalendarFormatterTest {

    @Test
    public void convertsBothWaysAcrossTheYearEnd() {
        CalendarFormatter jalali = CalendarFormatter.getCalendar(CalendarType.JALALI);
        // 1399 is a leap year: its Esfand has a 30th day, the day before Nowruz 1400.
        assertEquals("2021/3/20", jalali.toGregorian(1399, 12, 30).toString());
        assertEquals("2021/3/21", jalali.toGregorian(1400, 1, 1).toString());
        // At 23:30 on 20 March 2021 the date is still Esfand 30; the time of day does not push it
        // into the next year.
        assertEquals("1399/12/30", jalali.toJalali(new GregorianCalendar(2021, Calendar.MARCH, 20, 23, 30)).toString());
        // Nowruz moves: 1 Farvardin 1400 is 21 March 2021, but 1 Farvardin 1403 is 20 March 2024.
        // So 19 March 2024 is the last day of a 29-day Esfand.
        assertEquals("1403/1/1", jalali.toJalali(new GregorianCalendar(2024, Calendar.MARCH, 20)).toString());
        assertEquals("1402/12/29", jalali.toJalali(new GregorianCalendar(2024, Calendar.MARCH, 19)).toString());
        assertEquals("2024/3/20", jalali.toGregorian(1403, 1, 1).toString());
    }

    @Test
    public void formatsInTheUsersCalendar() throws CalendarFormatException {
        Locale locale = Locale.getDefault();
        // The US locale keeps the digits Western, so the expected strings match. The finally block
        // restores the previous default for other tests.
        Locale.setDefault(Locale.US);
        long nowruz1403 = new GregorianCalendar(2024, Calendar.MARCH, 20, 10, 0).getTimeInMillis();
        assertEquals("1403/01/01", CalendarFormatter.getInstance(CalendarType.JALALI).formatDate(nowruz1403));
        assertEquals("2024/03/20", CalendarFormatter.getInstance(CalendarType.GREGORIAN).formatDate(nowruz1403));
        try {
            // Formatting -1 must throw CalendarFormatException. The empty catch is the passing
            // path, and fail runs only if nothing was thrown.
            CalendarFormatter.getInstance(CalendarType.GREGORIAN).formatDate(-1);
            fail("-1 is no date");
        } catch (CalendarFormatException expected) {
        } finally {
            Locale.setDefault(locale);
        }
    }
}
