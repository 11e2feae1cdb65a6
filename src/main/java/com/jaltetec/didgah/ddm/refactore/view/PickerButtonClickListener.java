/*
 * Handles clicks on a DateTimePickerField's buttons, choosing the behaviour by the action code
 * given at construction. The picker actions hide the keyboard and show a date or time dialog,
 * seeded from the field's current selection and tagged with the column's guid. The remove actions
 * reset the field's millis to -1, refresh the button labels and hide the remove button. The action
 * codes must match those assigned in DateTimePickerField.bind.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import calendar.CalendarType;
import app.callback.ListenerAdapter;
import datepicker.DatePickerDialog;
import handler.GregorianDatePickerListener;
import app.ddm.FormStrings;
import app.lordario.DdmLayoutItem;
import app.lordario.WidgetType;
import timepicker.TimePickerDialog;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.utils.PersianDateHandler;
import com.jaltetec.didgah.ddm.refactore.utils.PersianTimeHandler;

import java.util.Calendar;
import java.util.TimeZone;

public final class PickerButtonClickListener implements View.OnClickListener {

    /**
     * 0 is the date picker, 1 date removal, 2 the time picker, and any other value time removal.
     */
    public final int action;
    public final DateTimePickerField owner;

    public PickerButtonClickListener(DateTimePickerField owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            // Date / DateTime picker button click listener
            case 0: {
                DateTimePickerField field = owner;
                ListenerAdapter adapter = field.adapter;
                AppUtils.hideKeyboard(adapter.getFragmentActivity().getActivity());

                DdmLayoutItem item = (DdmLayoutItem) field.fieldModel;
                // Without a column guid no dialog opens, but the keyboard has already been hidden.
                if (item.column.guid == null)
                    return;

                Fragment activity = adapter.getFragmentActivity();
                LordaRioView lordaRioView = (LordaRioView) adapter.target;

                // Only shows the dialog while the host is attached; after a detach this avoids
                // asking a missing activity for its fragment manager.
                if (activity.getActivity() != null) {
                    // With no date chosen, the dialog opens on the current date in the default
                    // time zone.
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    if (field.dateMillis != -1) cal.setTimeInMillis(field.dateMillis);

                    // The date handler follows the adapter's calendar type: JALALI gets
                    // PersianDateHandler, and any other type gets GregorianDatePickerListener.
                    DatePickerDialog dialog = DatePickerDialog.newInstance(
                            adapter.getFragmentActivity(),
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                            adapter.getCalendarType() == CalendarType.JALALI ? new PersianDateHandler() : new GregorianDatePickerListener());
                    dialog.positiveButtonText = lordaRioView.getResources().getString(FormStrings.dialog_date_picker__button_positive);
                    dialog.negativeButtonText = lordaRioView.getResources().getString(FormStrings.dialog_date_picker__button_negative);
                    // The guid is used as the dialog's fragment tag.
                    dialog.show(adapter.getFragmentActivity().getActivity().getSupportFragmentManager(), item.column.guid);
                }
                return;
            }

            // Date / DateTime remove button click listener
            case 1: {
                DateTimePickerField field = owner;
                field.dateMillis = -1;
                field.dateButton.setText(field.getPickerLabel(WidgetType.DATE_PICKER));
                // A combined field has only the date remove button, so clearing it empties the
                // time part as well. timeButton is present here because createViews creates it for
                // DATE_TIME_PICKER.
                if (field.widget == WidgetType.DATE_TIME_PICKER) {
                    field.timeMillis = -1;
                    field.timeButton.setText(field.getPickerLabel(WidgetType.TIME_PICKER));
                }
                field.dateRemoveButton.setVisibility(View.GONE);
                return;
            }

            // Time picker button click listener
            case 2: {
                DateTimePickerField field = owner;
                ListenerAdapter adapter = owner.adapter;
                AppUtils.hideKeyboard(adapter.getFragmentActivity().getActivity());

                DdmLayoutItem item = (DdmLayoutItem) field.fieldModel;
                if (item.column.guid == null)
                    return;

                Fragment activity = adapter.getFragmentActivity();
                LordaRioView lordaRioView = (LordaRioView) adapter.target;

                if (activity.getActivity() != null) {
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    if (field.timeMillis != -1) cal.setTimeInMillis(field.timeMillis);

                    // The time dialog uses PersianTimeHandler whatever the calendar type.
                    TimePickerDialog dialog = TimePickerDialog.newInstance(
                            adapter.getFragmentActivity(),
                            cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE),
                            new PersianTimeHandler());
                    dialog.positiveButtonText = lordaRioView.getResources().getString(FormStrings.dialog_date_picker__button_positive);
                    dialog.negativeButtonText = lordaRioView.getResources().getString(FormStrings.dialog_date_picker__button_negative);
                    dialog.show(adapter.getFragmentActivity().getActivity().getSupportFragmentManager(), item.column.guid);
                }
                return;
            }

            // Time remove button click listener
            default: {
                DateTimePickerField field = owner;
                // Reached from the time remove button, which bind gives action 3 and createViews
                // only creates for TIME_PICKER.
                field.timeMillis = -1;
                field.timeButton.setText(field.getPickerLabel(WidgetType.TIME_PICKER));
                field.timeRemoveButton.setVisibility(View.GONE);
            }
        }
    }
}
