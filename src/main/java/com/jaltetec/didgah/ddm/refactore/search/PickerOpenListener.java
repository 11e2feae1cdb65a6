/*
 * Click handler that opens a picker dialog for a ConditionFragment: type 0 shows a time picker,
 * and any other type shows a date picker. Each dialog starts at the fragment's stored time or
 * date, or at the current moment when that value is below zero. Each dialog is created with the
 * fragment and takes its button texts from the date picker string resources. Nothing happens while
 * the fragment has no activity.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.view.View;

import app.ddm.FormStrings;

import com.jaltetec.didgah.ddm.refactore.utils.PersianDateHandler;
import com.jaltetec.didgah.ddm.refactore.utils.PersianTimeHandler;

import java.util.Calendar;
import java.util.TimeZone;

import datepicker.DatePickerDialog;
import handler.GregorianDatePickerListener;
import timepicker.TimePickerDialog;
import calendar.CalendarType;

public final class PickerOpenListener implements View.OnClickListener {

    public final ConditionFragment fragment;
    public final int type;

    public PickerOpenListener(ConditionFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConditionFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    long time = fragment.selectedTime;
                    // For example, a selectedTime of -1 leaves the calendar at now, while 0 or
                    // more is used as epoch milliseconds.
                    if (time > -1) {
                        calendar.setTimeInMillis(time);
                    }
                    // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so a stored
                    // 14:30 opens the picker at hour 14, minute 30.
                    TimePickerDialog createInstance = TimePickerDialog.newInstance(fragment, calendar.get(11), calendar.get(12), new PersianTimeHandler());
                    createInstance.positiveButtonText = fragment.getResources().getString(FormStrings.dialog_date_picker__button_positive);
                    createInstance.negativeButtonText = fragment.getResources().getString(FormStrings.dialog_date_picker__button_negative);
                    createInstance.show(fragment.getActivity().getSupportFragmentManager(), "tag_time_picker_dialog");
                    return;
                }
                return;
            default:
                ConditionFragment fragment2 = this.fragment;
                if (fragment2.getActivity() != null) {
                    Calendar calendar2 = Calendar.getInstance(TimeZone.getDefault());
                    long date = fragment2.selectedDate;
                    if (date > -1) {
                        calendar2.setTimeInMillis(date);
                    }
                    // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so 5 March
                    // passes month 2 and day 5; a JALALI fragment gets PersianDateHandler, any
                    // other calendar GregorianDatePickerListener.
                    DatePickerDialog createInstance2 = DatePickerDialog.newInstance(fragment2,
                            calendar2.get(1),
                            calendar2.get(2),
                            calendar2.get(5),
                            fragment2.accessConfiguration == CalendarType.JALALI ? new PersianDateHandler() : new GregorianDatePickerListener());
                    createInstance2.positiveButtonText = fragment2.getResources().getString(FormStrings.dialog_date_picker__button_positive);
                    createInstance2.negativeButtonText = fragment2.getResources().getString(FormStrings.dialog_date_picker__button_negative);
                    createInstance2.show(fragment2.getActivity().getSupportFragmentManager(), "tag_date_picker_dialog");
                    return;
                }
                return;
        }
    }
}
