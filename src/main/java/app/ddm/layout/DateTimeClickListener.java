/*
 * Handles taps on the buttons of a DateTimePickerItem. The action code is fixed when bindHeader
 * creates each listener. Codes 0 and 2 open a date or time picker dialog, seeded from the owner's
 * stored millis or from the current moment when that value is -1. The dialog is shown on the host
 * activity's fragment manager, tagged with the field name. Code 1 and any other code reset the
 * owner's millis to -1, which makes getButtonText return the "not selected" text, and hide the
 * matching clear button. The listener keeps no state of its own and reads and writes the owner's
 * public fields directly.
 */
package app.ddm.layout;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import ddm.field2.FieldType;

import java.util.Calendar;
import java.util.TimeZone;

import calendar.CalendarType;
import com.jaltetec.didgah.ddm.refactore.utils.PersianDateHandler;
import com.jaltetec.didgah.ddm.refactore.utils.PersianTimeHandler;
import datepicker.DatePickerDialog;
import handler.GregorianDatePickerListener;
import timepicker.TimePickerDialog;

public final class DateTimeClickListener implements View.OnClickListener {
    // 0: pick date, 1: clear date, 2: pick time, otherwise: clear time
    public final int action;
    /**
     * The item whose millis fields and buttons this listener reads and changes. It is shared with
     * the other listeners that bindHeader creates for the same item.
     */
    public final DateTimePickerItem owner;

    public DateTimeClickListener(DateTimePickerItem owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final DateTimePickerItem owner = this.owner;

        switch (this.action) {
            case 0: {
                final FormContext formContext = owner.formContext;

                // The keyboard is hidden before the field-name check, so it closes even when no
                // dialog is shown afterwards.
                AppUtils.hideKeyboard(formContext.getHostFragment().getActivity());
                final FormItem fieldModel = owner.fieldModel;

                if (fieldModel.field != null && fieldModel.field.name != null) {
                    final Fragment fragmentManager = formContext.getHostFragment();
                    final LordaRioView formView = formContext.target;

                    // The dialog is shown only when a field name exists to use as its tag and the
                    // host fragment is attached to an activity.
                    if (fragmentManager.getActivity() != null) {
                        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        // A dateMillis of -1 means no date is set, so the calendar keeps the
                        // current moment and the dialog opens on today.
                        if (owner.dateMillis > -1) {
                            calendar.setTimeInMillis(owner.dateMillis);
                        }

                        // The month is passed as Calendar.MONTH, which is zero based (January is
                        // 0). The result handler follows the form's calendar type: a Persian
                        // handler for JALALI and a Gregorian one for anything else.
                        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(formContext.getHostFragment(),
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH),
                                formContext.getFormState() == CalendarType.JALALI ? new PersianDateHandler() : new GregorianDatePickerListener());

                        datePickerDialog.positiveButtonText = formView.getResources().getString(FormStrings.dialog_date_picker__button_positive);

                        datePickerDialog.negativeButtonText = formView.getResources().getString(FormStrings.dialog_date_picker__button_negative);

                        // The activity's support fragment manager is used, and the field name
                        // becomes the fragment tag.
                        datePickerDialog.show(formContext.getHostFragment().getActivity().getSupportFragmentManager(), fieldModel.field.name);
                    }
                }
                break;
            }
            case 1: {
                // -1 is the unset marker that every other check in the item compares against.
                owner.dateMillis = -1;
                owner.dateButton.setText(owner.getButtonText(FieldType.DATE_PICKER));
                // createViews makes a clear-time button only for TIME_PICKER, so a date-time field
                // has none. Clearing its date therefore also clears its time part.
                if (owner.fieldType == FieldType.DATE_TIME_PICKER) {
                    owner.timeMillis = -1;
                    owner.timeButton.setText(owner.getButtonText(FieldType.TIME_PICKER));
                }
                // Nothing is left to clear, so the button is hidden until a new value is picked.
                owner.clearDateButton.setVisibility(View.GONE);
                break;
            }
            case 2: {
                final FormContext formContext = owner.formContext;

                AppUtils.hideKeyboard(formContext.getHostFragment().getActivity());
                final FormItem fieldModel = owner.fieldModel;

                if (fieldModel.field != null && fieldModel.field.name != null) {
                    final Fragment fragmentManager = formContext.getHostFragment();
                    final LordaRioView formView = formContext.target;

                    if (fragmentManager.getActivity() != null) {
                        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        // As with the date, -1 leaves the calendar at the current time.
                        if (owner.timeMillis > -1) {
                            calendar.setTimeInMillis(owner.timeMillis);
                        }

                        // Only hour and minute are passed, as a 24-hour value. The Persian time
                        // handler is used whatever the form's calendar type.
                        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(formContext.getHostFragment(),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                new PersianTimeHandler());

                        timePickerDialog.positiveButtonText = formView.getResources().getString(FormStrings.dialog_date_picker__button_positive);

                        timePickerDialog.negativeButtonText = formView.getResources().getString(FormStrings.dialog_date_picker__button_negative);

                        timePickerDialog.show(formContext.getHostFragment().getActivity().getSupportFragmentManager(), fieldModel.field.name);
                    }
                }
                break;
            }
            // Reached by action 3 from bindHeader. It clears only the time part and leaves
            // dateMillis untouched.
            default: {
                owner.timeMillis = -1;
                owner.timeButton.setText(owner.getButtonText(FieldType.TIME_PICKER));
                owner.clearTimeButton.setVisibility(View.GONE);
                break;
            }
        }
    }
}
