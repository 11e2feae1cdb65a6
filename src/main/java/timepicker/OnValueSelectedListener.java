package timepicker;

/**
 * Told the value a time picker's wheel or dial moved to: pickerIndex 0 is the hour, 1 the minute.
 */
public interface OnValueSelectedListener {

    /**
     * In TimePickerDialog newValue runs 0 to 23 for the hour and 0 to 59 for the minute.
     */
    void onValueSelected(boolean autoAdvance, int pickerIndex, int newValue);
}
