/*
 * Drives the date and time picker fields of hosted forms as a user does. Each test hosts a form
 * fragment and waits on the main looper until the field for a column guid exists. It then opens
 * the picker dialog by clicking a field button, sets the dialog's pickers and confirms it. Finally
 * it checks the value the field holds and the texts and remove-button visibility it shows. open,
 * then setting the pickers, then confirm must run in that order: the dialog is found only after
 * the click's fragment transaction has run, and the field changes only after the positive button's
 * posted work is idled.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lordario.FormMode;
import app.model.SafeLazy;
import app.util.AppUtils;
import datepicker.DatePickerDialog;
import ddm.field.LordaRioFragment;
import ddm.field.LordaRioFragmentTest;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;
import timepicker.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerFieldTest {

    /** The stand-in's "Expense claim" layout and the column of its date field. */
    private static final String EXPENSE_CLAIM_LAYOUT = "6F1C2A10-0000-4000-8000-000000000013";
    private static final String DATE_COLUMN = "6F1C2A10-0000-4000-8000-000000000117";
    /**
     * Column of the expense claim's combined field, which has a date button and a time button but
     * one remove button for both.
     */
    private static final String DATE_TIME_COLUMN = "6F1C2A10-0000-4000-8000-000000000120";
    /** The time field of the leave request form. */
    private static final String START_TIME_COLUMN = "6F1C2A10-0000-4000-8000-000000000106";

    /**
     * A form on the expense claim layout with no stored row (null second SafeLazy argument) in ADD
     * mode. Saves and reported errors are ignored, unlike LordaRioFragmentTest.FormFragment, which
     * loads a stored row and fails on any error.
     */
    public static class ExpenseClaimForm extends LordaRioFragment {
        public ExpenseClaimForm() {
            super(new SafeLazy(EXPENSE_CLAIM_LAYOUT, null));
        }

        @Override
        public FormMode getMode() {
            return FormMode.ADD;
        }

        @Override
        public void saveValue(SaveValueModel value) {
        }

        @Override
        public void onItemSelected(int requestCode, AsyncOperationException response) {
        }
    }

    /**
     * Started fresh before each test and stopped after it, so no server threads outlive a test.
     */
    private StandInServer server;
    private Application application;

    @Before
    public void setUp() {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aJalaliPickIsSavedAsItsGregorianDateAndShownBack() throws InterruptedException {
        ExpenseClaimForm form = StandInApp.host(new ExpenseClaimForm());
        DateTimePickerField field = waitForField(form, DATE_COLUMN);

        // Month index 11 is the twelfth month, so the button shows month 12. With no calendar
        // preference written, the field reads the pick as Jalali and holds the Gregorian
        // equivalent asserted below.
        pickDate(form, field, DATE_COLUMN, 1399, 11, 30);

        assertEquals("2021-03-20T00:00:00", field.getValue());
        // The button shows the picked Jalali date in Persian digits, while getValue holds a
        // Gregorian date-time string.
        assertEquals(AppUtils.toPersianDigits("1399/12/30"), field.dateButton.getText().toString());
    }

    @Test
    public void aDateTimeFieldTakesAGregorianDateAndATimeAndItsRemoveButtonClearsBoth() throws InterruptedException {
        // Committed synchronously before the form is hosted, so the field reads GREGORIAN when it
        // is built. Robolectric gives each test a fresh application, so the preference does not
        // reach the other tests.
        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        ExpenseClaimForm form = StandInApp.host(new ExpenseClaimForm());
        DateTimePickerField field = waitForField(form, DATE_TIME_COLUMN);
        // The combined field has no time remove button of its own; dateRemoveButton serves both
        // parts and stays hidden while nothing is picked.
        assertNull(field.timeRemoveButton);
        assertEquals(View.GONE, field.dateRemoveButton.getVisibility());

        // For the time button, open returns the TimePickerDialog shown under the column guid.
        TimePickerDialog timePicker = (TimePickerDialog) open(form, field.timeButton, DATE_TIME_COLUMN);
        timePicker.hourPicker.setValue(14);
        timePicker.minutePicker.setValue(5);
        confirm(timePicker);
        // The time alone can be removed too.
        assertEquals(View.VISIBLE, field.dateRemoveButton.getVisibility());

        // Month 2 counted from 0 is shown as 03. The 14:05 picked earlier is kept, so the value
        // joins the picked day with that time.
        pickDate(form, field, DATE_TIME_COLUMN, 2021, 2, 20);
        assertEquals(AppUtils.toPersianDigits("2021/03/20"), field.dateButton.getText().toString());
        assertEquals("2021-03-20T14:05:00", field.getValue());

        // One remove button clears the date and the time.
        field.dateRemoveButton.performClick();
        assertNull(field.getValue());
        // Once the value is cleared, both buttons fall back to the not-selected text.
        String notSelected = form.getString(com.jaltetec.didgah.bpms.R.string.not_selected);
        assertEquals(notSelected, field.dateButton.getText().toString());
        assertEquals(notSelected, field.timeButton.getText().toString());
        assertEquals(View.GONE, field.dateRemoveButton.getVisibility());
    }

    @Test
    public void aDateTimeFieldWithOnlyItsDatePickedHoldsThatDayAtMidnight() throws InterruptedException {
        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        ExpenseClaimForm form = StandInApp.host(new ExpenseClaimForm());
        DateTimePickerField field = waitForField(form, DATE_TIME_COLUMN);

        // With only the date picked, the time part defaults to 00:00:00.
        pickDate(form, field, DATE_TIME_COLUMN, 2021, 2, 20);
        assertEquals("2021-03-20T00:00:00", field.getValue());
    }

    @Test
    public void aTimeFieldShowsItsSavedTimeIsClearedAndTakesANewOne() throws InterruptedException {
        // This form loads the stored row, so the start time field shows its saved value before any
        // pick.
        LordaRioFragment form = StandInApp.host(new LordaRioFragmentTest.FormFragment());
        DateTimePickerField field = waitForField(form, START_TIME_COLUMN);
        assertEquals("2026-12-20T08:30:00", field.getValue());
        assertEquals(View.VISIBLE, field.timeRemoveButton.getVisibility());

        field.timeRemoveButton.performClick();
        assertNull(field.getValue());
        assertEquals(form.getString(com.jaltetec.didgah.bpms.R.string.not_selected), field.timeButton.getText().toString());
        assertEquals(View.GONE, field.timeRemoveButton.getVisibility());

        TimePickerDialog picker = (TimePickerDialog) open(form, field.timeButton, START_TIME_COLUMN);
        picker.hourPicker.setValue(9);
        picker.minutePicker.setValue(45);
        confirm(picker);
        // Only the time part is checked; the date part of the value is not asserted.
        assertTrue(((String) field.getValue()).endsWith("T09:45:00"));
        assertEquals(View.VISIBLE, field.timeRemoveButton.getVisibility());
    }

    /**
     * Clicks the picker button and returns the dialog it shows under the field's column guid.
     */
    private static DialogFragment open(LordaRioFragment form, View button, String column) {
        // The click shows a DialogFragment through a fragment transaction that runs later on the
        // main looper. Idling the looper commits it, so findFragmentByTag can see it under the
        // column guid.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) form.requireActivity().getSupportFragmentManager().findFragmentByTag(column);
    }

    /**
     * Picks the date in the field's date dialog, the month counted from 0, and confirms it.
     */
    private static void pickDate(LordaRioFragment form, DateTimePickerField field, String column, int year, int month, int day) {
        // The cast assumes the date button shows a DatePickerDialog under the same column tag as
        // the time button.
        DatePickerDialog picker = (DatePickerDialog) open(form, field.dateButton, column);
        picker.yearPicker.setValue(year);
        picker.monthPicker.setValue(month);
        picker.dayPicker.setValue(day);
        // The test calls the dialog's own onValueChange with the day picker and the new day, old
        // value 0. The dialog then handles the pick as it would a user's change before it is
        // confirmed.
        picker.onValueChange(picker.dayPicker, 0, day);
        confirm(picker);
    }

    /**
     * Clicks the positive button of the AlertDialog behind the DialogFragment, then idles the
     * looper. This way the work the click posts, such as updating the field, has run before the
     * caller asserts.
     */
    private static void confirm(DialogFragment picker) {
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, while the stand-in server answers on its threads, until the form shows
     * the field of the column.
     */
    private static DateTimePickerField waitForField(LordaRioFragment form, String column) throws InterruptedException {
        // The checks go in this order so each one reads only an object already seen non-null.
        // findPickerField is called again for the return value after the wait has seen it
        // non-null.
        assertTrue("the form did not show its field", MainLooper.await(() -> form.formView != null
                && form.formView.getLordaRio() != null && form.findPickerField(column) != null));
        return form.findPickerField(column);
    }
}
