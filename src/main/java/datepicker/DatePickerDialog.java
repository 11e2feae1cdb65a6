package datepicker;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import datehandler.DateHandler;

/**
 * Date picker dialog: day, month and year wheels in the calendar of its {@link DateHandler}, kept
 * inside the handler's date range. It takes and hands back Gregorian dates (zero-based month), so
 * its listener need not know which calendar the user picked in.
 */
public class DatePickerDialog extends WheelPickerDialog implements NumberPicker.OnValueChangeListener {

    /**
     * Told the Gregorian date the user confirmed; monthOfYear is zero-based.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public DateHandler handler;
    public DateValue date;
    public NumberPicker dayPicker, monthPicker, yearPicker;

    /**
     * @param listener the fragment to tell the picked date, when it is an {@link OnDateSetListener}
     */
    public static DatePickerDialog newInstance(Fragment listener, int year, int monthOfYear, int dayOfMonth, DateHandler handler) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.handler = handler;
        // Cleared before set, so the start date carries no time of day into fromCalendar.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        // The start date is moved into the handler's range, so the year wheel can hold it.
        dialog.date = dialog.clamp(handler.fromCalendar(calendar));
        return dialog;
    }

    @Override
    protected boolean hasHandler() {
        return handler != null;
    }

    @Override
    protected void addWheels(LinearLayout wheels) {
        dayPicker = addPicker(wheels);
        monthPicker = addPicker(wheels);
        // Wheel values 0 to 11 are zero-based months; getMonthNames must give at least 12 names.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(handler.getMonthNames());
        yearPicker = addPicker(wheels);
        yearPicker.setMinValue(handler.getMinDate().year);
        yearPicker.setMaxValue(handler.getMaxDate().year);
        // Called last, since it sets all three wheels.
        showDate();
    }

    @Override
    protected void onConfirmed() {
        onDateConfirmed();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // The day is capped at the new month's length first: day 31 turned to a 30-day month
        // becomes 30. Then the date is normalized and kept in range.
        date = clamp(handler.normalizeDate(new DateValue(yearPicker.getValue(), monthPicker.getValue(),
                Math.min(dayPicker.getValue(), handler.daysInMonth(yearPicker.getValue(), monthPicker.getValue())))));
        showDate();
    }

    /**
     * Hands the shown date, as a Gregorian date, to the listener.
     */
    public void onDateConfirmed() {
        Calendar calendar = handler.toCalendar(date);
        // A listener that is not an OnDateSetListener is told nothing.
        if (listener instanceof OnDateSetListener)
            ((OnDateSetListener) listener).onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(requireContext());
        // Wheel digits come from the handler; the month wheel shows its names instead.
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return handler.formatNumber(value);
            }
        });
        picker.setOnValueChangedListener(this);
        wheels.addView(picker);
        return picker;
    }

    private void showDate() {
        // The day range follows the shown month before the day is set, so setValue is not limited
        // by the previous month's length.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(handler.daysInMonth(date.year, date.month));
        dayPicker.setValue(date.day);
        monthPicker.setValue(date.month);
        yearPicker.setValue(date.year);
    }

    /**
     * The date moved into the handler's range.
     */
    private DateValue clamp(DateValue value) {
        DateValue min = handler.getMinDate();
        DateValue max = handler.getMaxDate();
        if (compare(value, min) < 0) return min;
        if (compare(value, max) > 0) return max;
        return value;
    }

    /**
     * Only the sign matters; differences of calendar fields cannot overflow.
     */
    private static int compare(DateValue a, DateValue b) {
        if (a.year != b.year) return a.year - b.year;
        if (a.month != b.month) return a.month - b.month;
        return a.day - b.day;
    }
}
