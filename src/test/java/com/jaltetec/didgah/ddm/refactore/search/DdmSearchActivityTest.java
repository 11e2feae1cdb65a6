/*
 * Robolectric tests for DdmSearchActivity building search conditions over one data model served by
 * StandInServer. A test starts the activity with the model's guid and waits for the group screen.
 * addCondition opens a condition screen and picks a column and condition type through the
 * spinners. The test then enters a value or date, and confirm returns to the group screen. A menu
 * item on the group screen finishes the activity with a SearchResult, whose exchanged model and
 * descriptions the tests check.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.ddm.refactore.model.ConditionGroupModel;
import com.jaltetec.didgah.ddm.refactore.model.ConditionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.ddm.ResourceIds2;
import app.util.AppUtils;
import datepicker.DatePickerDialog;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;
import timepicker.TimePickerDialog;

/**
 * Each test gets its own server and a 24-hour clock setting from setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class DdmSearchActivityTest {

    /** The stand-in's "Expense claim": Title (text), Amount, Date. */
    private static final String EXPENSE_CLAIM = "6F1C2A10-0000-4000-8000-000000000004";

    private StandInServer server;
    private Application application;

    @Before
    public void setUp() {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
        // A 24-hour setting makes times show as 09:30, which the expected descriptions rely on.
        Settings.System.putString(application.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buildsAGroupOfTwoConditionsAndReturnsIt() throws Exception {
        // key_data_model_guid names the data model whose columns the screen loads from the server.
        DdmSearchActivity activity = Robolectric.buildActivity(DdmSearchActivity.class,
                new Intent(application, DdmSearchActivity.class).putExtra("key_data_model_guid", EXPENSE_CLAIM))
                .create().start().resume().visible().get();
        GroupConditionFragment root = (GroupConditionFragment) waitForScreen(activity, GroupConditionFragment.class);

        // The Title column is text, and CONTAINS is among its condition types.
        ConditionFragment text = addCondition(activity, root, "Title", SearchConditionType.CONTAINS);
        text.valueEditText.setText("Taxi");
        confirm(activity, text);

        ConditionFragment date = addCondition(activity, root, "Date", SearchConditionType.GREATER_EQUALS);
        date.selectDateButton.performClick();
        // Lets the date picker dialog fragment appear, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog datePicker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_date_picker_dialog");
        // Jalali, the default setting: 1 Farvardin 1403 is 20 March 2024.
        datePicker.yearPicker.setValue(1403);
        // The month picker counts from 0, so 0 is the first month.
        datePicker.monthPicker.setValue(0);
        datePicker.dayPicker.setValue(1);
        // The pickers' values were set in code, so the change handler is called directly to update
        // the dialog.
        datePicker.onValueChange(datePicker.dayPicker, 0, 1);
        ((AlertDialog) datePicker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        date.selectTimeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_time_picker_dialog");
        timePicker.hourPicker.setValue(9);
        timePicker.minutePicker.setValue(30);
        ((AlertDialog) timePicker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's confirmation before the button text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date shows in Persian digits.
        assertEquals(AppUtils.toPersianDigits("1403/01/01"), date.selectDateButton.getText().toString());
        confirm(activity, date);

        // The group screen is looked up again, since the one held before was replaced while the
        // conditions were edited.
        root = (GroupConditionFragment) current(activity);
        assertEquals(2, root.conditionsRecyclerView.getAdapter().getItemCount());
        // This menu item on the group screen is expected to return the group as the result.
        root.onOptionsItemSelected(new RoboMenuItem(ResourceIds2.menu_fragment_group_condition_item_add_group_condition));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchResult result = (SearchResult) shadowOf(activity).getResultIntent().getSerializableExtra("key_data_model_search");
        ConditionGroupModel model = (ConditionGroupModel) result.conditionGroup.exchange(null);
        // The group exchanges as Type 1, CONTAINS as 9 and GREATER_EQUALS as 5.
        assertEquals(1, model.Type);
        ConditionModel contains = (ConditionModel) model.Conditions.get(0);
        ConditionModel from = (ConditionModel) model.Conditions.get(1);
        assertEquals(9, contains.Type);
        assertEquals("Taxi", contains.Value);
        assertEquals(5, from.Type);
        // The stored value is a Gregorian ISO date and time, although the date was picked in the
        // Jalali calendar.
        assertEquals("2024-03-20T09:30:00", from.Value);
        assertEquals(EXPENSE_CLAIM, from.DataModelGuid);
        // The description joins the column name, the condition title and the date and time as
        // picked, in Persian digits.
        assertEquals("Date " + activity.getString(SearchConditionType.GREATER_EQUALS.titleResourceId) + AppUtils.toPersianDigits(" 1403/01/01 09:30"),
                ((SearchConditionItem) result.conditionGroup.conditions.get(1)).description);
    }

    @Test
    public void aDateConditionReadsInTheUsersCalendar() throws Exception {
        // GREGORIAN in client_persist_config switches the date pickers and the text to that
        // calendar.
        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        DdmSearchActivity activity = Robolectric.buildActivity(DdmSearchActivity.class,
                new Intent(application, DdmSearchActivity.class).putExtra("key_data_model_guid", EXPENSE_CLAIM))
                .create().start().resume().visible().get();
        GroupConditionFragment root = (GroupConditionFragment) waitForScreen(activity, GroupConditionFragment.class);
        ConditionFragment date = addCondition(activity, root, "Date", SearchConditionType.LOWER);
        // Calls the listener directly; month 2 counts from 0, so the button shows 03.
        date.onDateSet(null, 2024, 2, 20);
        date.onTimeSet(null, 9, 30);
        assertEquals(AppUtils.toPersianDigits("2024/03/20"), date.selectDateButton.getText().toString());
        confirm(activity, date);
        assertEquals("Date " + activity.getString(SearchConditionType.LOWER.titleResourceId) + AppUtils.toPersianDigits(" 2024/03/20 09:30"),
                ((SearchConditionItem) activity.viewModel.rootConditionGroup.conditions.get(0)).description);
    }

    private ConditionFragment addCondition(DdmSearchActivity activity, GroupConditionFragment group, String column,
                                           SearchConditionType type) throws InterruptedException {
        group.addConditionButton.performClick();
        ConditionFragment condition = (ConditionFragment) waitForScreen(activity, ConditionFragment.class);
        // Picks the column by its label in the spinner.
        select(condition.columnsSpinner, indexOf(condition.columnsSpinner, column));
        // The types offered depend on the column's data type, so the wanted type's index is taken
        // from the same list.
        SearchConditionType[] types = activity.viewModel.getConditionTypes(
                ((SearchCondition) condition.columnsSpinner.getSelectedItem()).column.dataType);
        // If the type is not offered, indexOf gives -1 and select's assert fails.
        select(condition.conditionTypesSpinner, java.util.Arrays.asList(types).indexOf(type));
        return condition;
    }

    private void confirm(DdmSearchActivity activity, ConditionFragment condition) throws InterruptedException {
        condition.onOptionsItemSelected(new RoboMenuItem(ResourceIds2.menu_fragment_condition_item_add_condition));
        // Confirming replaces the condition screen with the group screen again.
        waitForScreen(activity, GroupConditionFragment.class);
    }

    private static void select(Spinner spinner, int position) {
        assertTrue(position >= 0);
        spinner.setSelection(position);
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        // Calls the listener directly, so the fragment reacts at once without waiting for a layout
        // pass.
        listener.onItemSelected(spinner, null, position, position);
    }

    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (label.equals(spinner.getItemAtPosition(i).toString()))
                return i;
        // -1 when no item matches; select rejects it.
        return -1;
    }

    private static Fragment current(DdmSearchActivity activity) {
        // The current screen is the fragment in the activity's container.
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds2.activity_ddm_search__fragment_container);
    }

    /**
     * Runs the main looper, while the stand-in server answers on its threads, until the screen shows.
     */
    private static Fragment waitForScreen(DdmSearchActivity activity, Class<?> screen) throws InterruptedException {
        // Waits until the fragment is of the wanted class and has a view; the message names the
        // missing screen.
        assertTrue("no " + screen.getSimpleName(), MainLooper.await(() -> screen.isInstance(current(activity)) && current(activity).getView() != null));
        return current(activity);
    }
}
