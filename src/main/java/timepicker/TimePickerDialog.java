package timepicker;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import datehandler.TimeHandler;

import datepicker.WheelPickerDialog;

/**
 * Time picker dialog: hour (0 to 23) and minute wheels, with the digits of its {@link TimeHandler}.
 */
public class TimePickerDialog extends WheelPickerDialog implements OnValueSelectedListener {

    /**
     * Told the time the user confirmed.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute);
    }

    public TimeHandler handler;
    public int hourOfDay, minute;
    public NumberPicker hourPicker, minutePicker;

    /**
     * @param listener the fragment to tell the picked time, when it is an {@link OnTimeSetListener}
     */
    public static TimePickerDialog newInstance(Fragment listener, int hourOfDay, int minute, TimeHandler handler) {
        // addWheels reads hourOfDay and minute when it builds the wheels, so they must be set
        // before the dialog is shown.
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.handler = handler;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        return dialog;
    }

    @Override
    protected boolean hasHandler() {
        // The wheels' formatter calls handler, so the base class can check for it first.
        return handler != null;
    }

    @Override
    protected void addWheels(LinearLayout wheels) {
        // Hours and minutes read left to right, also in a right-to-left layout.
        wheels.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        // Maximum 23 gives the 24 hours 0 to 23, and 59 gives the minutes 0 to 59.
        hourPicker = addPicker(wheels, 23, hourOfDay);
        minutePicker = addPicker(wheels, 59, minute);
    }

    @Override
    protected void onConfirmed() {
        onTimeConfirmed();
    }

    /**
     * Hands the shown time to the listener.
     */
    public void onTimeConfirmed() {
        // Read from the wheels, so the time shown at confirm wins, including a dial choice already
        // copied into them.
        hourOfDay = hourPicker.getValue();
        minute = minutePicker.getValue();
        // A listener that is null or of another type is told nothing.
        if (listener instanceof OnTimeSetListener)
            ((OnTimeSetListener) listener).onTimeSet(this, hourOfDay, minute);
    }

    /**
     * Moves the hour (pickerIndex 0) or minute wheel to the value chosen on a dial.
     */
    @Override
    public void onValueSelected(boolean autoAdvance, int pickerIndex, int newValue) {
        if (pickerIndex == 0) {
            hourOfDay = newValue;
            // A dial can report before the wheels exist; the field keeps the value, and addWheels
            // uses it later.
            if (hourPicker != null) hourPicker.setValue(newValue);
        } else {
            minute = newValue;
            if (minutePicker != null) minutePicker.setValue(newValue);
        }
    }

    private NumberPicker addPicker(LinearLayout wheels, int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int number) {
                // Locale.US gives ASCII digits with zero padding, e.g. 7 becomes "07". The handler
                // then turns them into its own digits.
                return handler.toLocalDigits(String.format(Locale.US, "%02d", number));
            }
        });
        // Set after min and max, because NumberPicker clamps the value to the range set at that
        // moment.
        picker.setValue(value);
        wheels.addView(picker);
        return picker;
    }
}
