package zzscratchcal;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import datepicker.DatePickerDialog;
import datepicker.DateValue;
import datehandler.DateHandler;
import calendar.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchPickerTest {
    public static class Host extends Fragment implements DatePickerDialog.OnDateSetListener {
        String got;
        public void onDateSet(DatePickerDialog d, int y, int m, int day) { got = y + "/" + (m + 1) + "/" + day; }
    }
    static class J implements DateHandler {
        CalendarFormatter f = CalendarFormatter.getCalendar(CalendarType.JALALI);
        public boolean isRtl() { return true; }
        public String[] getMonthNames() { String[] r = new String[12]; for (int i = 0; i < 12; i++) r[i] = CalendarFormatter.getMonthName(i + 1); return r; }
        public String[] getMonthNamesFull() { return getMonthNames(); }
        public String[] getWeekDayNames() { return new String[7]; }
        public String[] getShortWeekDayNames() { return new String[7]; }
        public String toLocalDigits(String s) { return s; }
        public DateValue normalizeDate(DateValue d) { return d; }
        public DateValue getMinDate() { return new DateValue(1380, 0, 1); }
        public DateValue getMaxDate() { return new DateValue(1415, 11, 29); }
        public String formatMonthDay(DateValue d) { return ""; }
        public String formatDate(DateValue d) { return ""; }
        public String formatLongDate(DateValue d) { return ""; }
        public String formatDateTime(DateValue d) { return ""; }
        public int toWeekDay(int d) { return d; }
        public String formatNumber(int n) { return "" + n; }
        public boolean isGregorian() { return false; }
        public Calendar toCalendar(DateValue d) { CalendarDate c = f.toGregorian(d.year, d.month + 1, d.day); Calendar cal = Calendar.getInstance(); cal.set(c.year, c.month - 1, c.day); return cal; }
        public DateValue fromCalendar(Calendar c) { CalendarDate j = f.toJalali(c); return new DateValue(j.year, j.month - 1, j.day); }
        public int daysInMonth(int y, int m) { return m < 6 ? 31 : m < 11 ? 30 : 29; }
    }
    @Test
    public void picks() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Host h = new Host();
        a.getSupportFragmentManager().beginTransaction().add(h, "h").commitNow();
        DatePickerDialog d = DatePickerDialog.newInstance(h, 2024, 2, 10, new J());
        d.show(a.getSupportFragmentManager(), "col");
        ShadowLooper.idleMainLooper();
        assertEquals(1402, d.yearPicker.getValue());
        d.yearPicker.setValue(1403); d.monthPicker.setValue(0); d.dayPicker.setValue(1);
        d.onValueChange(d.dayPicker, 0, 1);
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024/3/20", h.got);
    }
}
