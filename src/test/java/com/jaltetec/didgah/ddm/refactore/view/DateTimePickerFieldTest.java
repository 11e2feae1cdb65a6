package com.jaltetec.didgah.ddm.refactore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerFieldTest {

    /** The stand-in's "Expense claim" layout and the column of its date field. */
    private static final String EXPENSE_CLAIM_LAYOUT = "6F1C2A10-0000-4000-8000-000000000013";
    private static final String DATE_COLUMN = "6F1C2A10-0000-4000-8000-000000000117";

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
        FragmentActivity activity = form.requireActivity();
        DateTimePickerField field = waitForDateField(form);

        field.dateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(DATE_COLUMN);
        picker.yearPicker.setValue(1399);
        picker.monthPicker.setValue(11);
        picker.dayPicker.setValue(30);
        picker.onValueChange(picker.dayPicker, 0, 30);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2021-03-20T00:00:00", field.getValue());
        assertEquals(AppUtils.toPersianDigits("1399/12/30"), field.dateButton.getText().toString());

        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        assertEquals(AppUtils.toPersianDigits("2021/03/20"), field.getPickerLabel(app.lordario.WidgetType.DATE_PICKER));
    }

    /**
     * Runs the main looper, while the stand-in server answers on its threads, until the form shows
     * its date field.
     */
    private static DateTimePickerField waitForDateField(LordaRioFragment form) throws InterruptedException {
        assertTrue("the form did not show its date field", MainLooper.await(() -> form.formView != null
                && form.formView.getLordaRio() != null && form.findPickerField(DATE_COLUMN) != null));
        return form.findPickerField(DATE_COLUMN);
    }
}
