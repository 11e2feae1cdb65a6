/*
 * Hosts the leave request form and checks how it draws its stored row, reacts to typing and group
 * headers, validates, and saves. show() hosts FormFragment and waits until its progress bar is no
 * longer visible. field() finds an included field by guid, and both are shared with
 * FormPickerFieldsTest. Tests change fields through type(), press the done menu item through
 * done(), then read FormFragment.saved. saved stays null while any validation rule fails and holds
 * the saved model once all of them pass.
 */
package ddm.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;
import com.jaltetec.didgah.ddm.refactore.view.BooleanItemView;
import com.jaltetec.didgah.ddm.refactore.view.CommaSeparatedItemView;
import com.jaltetec.didgah.ddm.refactore.view.DecimalField;
import com.jaltetec.didgah.ddm.refactore.view.NumberInputView;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import app.model.SafeLazy;
import app.util.AppUtils;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * The form engine behind its host fragment in a plain activity: the seed's leave request form is
 * loaded from the stand-in server, drawn, validated and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LordaRioFragmentTest {

    /**
     * DAYS is the days field's guid, while DAYS_COLUMN is the key its value is saved under.
     */
    static final String LAYOUT = "6F1C2A10-0000-4000-8000-000000000011";
    static final String ROW = "B0000000-0000-4000-8000-000000000001";
    static final String TITLE = "6F1C2A10-0000-4000-8000-000000000310";
    static final String DAYS = "6F1C2A10-0000-4000-8000-000000000312";
    static final String ALLOWANCE = "6F1C2A10-0000-4000-8000-000000000313";
    static final String URGENT = "6F1C2A10-0000-4000-8000-000000000314";
    static final String CATEGORY = "6F1C2A10-0000-4000-8000-000000000317";
    static final String EMAIL = "6F1C2A10-0000-4000-8000-000000000319";
    static final String DAYS_COLUMN = "6F1C2A10-0000-4000-8000-000000000102";

    /**
     * Loads the stored ROW on LAYOUT; saveValue keeps the last model so tests can read it after
     * done().
     */
    public static class FormFragment extends LordaRioFragment {
        public SaveValueModel saved;

        public FormFragment() {
            super(new SafeLazy(LAYOUT, ROW));
        }

        @Override
        public void saveValue(SaveValueModel value) {
            saved = value;
        }

        @Override
        public void onItemSelected(int requestCode, AsyncOperationException response) {
            // Any error the form reports fails the test at once, with the form's exception as the
            // cause.
            throw new AssertionError("form error " + requestCode, response);
        }
    }

    StandInServer server;
    FormFragment fragment;

    @Before
    public void setUp() throws InterruptedException {
        server = StandInApp.start();
        fragment = show();
    }

    /**
     * The form fragment in a plain activity, once the form is drawn.
     */
    static FormFragment show() throws InterruptedException {
        FormFragment fragment = StandInApp.host(new FormFragment());
        // The answer comes on the network threads and is drawn on the main looper.
        MainLooper.await(() -> fragment.progressBar.getVisibility() != View.VISIBLE);
        return fragment;
    }

    static FormFieldBase field(LordaRioFragment fragment, String guid) {
        // Each included item is cast to FormFieldBase; the first field with the guid is returned.
        for (Object item : fragment.formView.includedLayoutItems)
            if (((FormFieldBase) item).fieldModel.guid.equals(guid))
                return (FormFieldBase) item;
        throw new AssertionError("no field " + guid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    FormFieldBase field(String guid) {
        return field(fragment, guid);
    }

    /**
     * The cast assumes the field is a text field.
     */
    String text(String guid) {
        return ((TextLayoutItemView) field(guid)).editText.getText().toString();
    }

    void type(String guid, String text) {
        ((TextLayoutItemView) field(guid)).editText.setText(text);
    }

    void done() {
        // Runs the done action as a tap on the menu item would.
        fragment.onOptionsItemSelected(new RoboMenuItem(ddm.R.id.menu_fragment_ddm_item_done));
    }

    @Test
    public void loadsTheFormAndDrawsTheSavedRow() {
        assertEquals("Leave for a family visit", text(TITLE));
        assertTrue(field(DAYS) instanceof NumberInputView);
        assertEquals("3", text(DAYS));
        assertTrue(field(ALLOWANCE) instanceof DecimalField);
        // startsWith, because a fraction part may follow the grouped amount.
        assertTrue(text(ALLOWANCE).startsWith("1,250,000"));
        assertTrue(((BooleanItemView) field(URGENT)).switchView != null);
        assertEquals("Annual", ((CommaSeparatedItemView) field(CATEGORY)).button.getText().toString());
        // The e-mail field gets the combined class and variation flags, not plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((TextLayoutItemView) field(EMAIL)).editText.getInputType());
        assertTrue(fragment.actionsVisible);

        // The decimal input groups thousands as it is typed.
        type(ALLOWANCE, "1234567.5");
        assertEquals("1,234,567.5", text(ALLOWANCE));
        // A second decimal point is left as typed.
        type(ALLOWANCE, "1.2.3");
        assertEquals("1.2.3", text(ALLOWANCE));
    }

    @Test
    public void groupHeaderCollapsesAndExpandsItsFields() {
        FormFieldBase first = field(TITLE);
        // The first field carries its group header "Request" in titleView, and clicking it toggles
        // the whole group.
        assertEquals("Request", first.titleView.getText().toString());
        first.titleView.performClick();
        // idleFor advances the looper clock by 500 ms, so delayed or animated collapse work has
        // finished before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, ((TextLayoutItemView) field(DAYS)).editText.getVisibility());
        first.titleView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, ((TextLayoutItemView) field(DAYS)).editText.getVisibility());
    }

    @Test
    public void invalidFieldsShowTheirMessageAndBlockTheSave() {
        // A single space fails the required rule, 45 is outside the 1 to 30 range, and 1.234 has 3
        // fraction digits where 2 are allowed.
        type(TITLE, " ");
        type(DAYS, "45");
        type(ALLOWANCE, "1.234");
        done();

        // One failing field is enough to keep saveValue from being called.
        assertNull(fragment.saved);
        FormFieldBase title = field(TITLE), days = field(DAYS), allowance = field(ALLOWANCE);
        assertEquals(View.VISIBLE, title.errorView.getVisibility());
        assertEquals(fragment.getString(ddm.R.string.ddm_validation_rule_required_field_error_message), title.errorView.getText().toString());
        // The range bounds are formatted with AppUtils.formatNumber, so the expected text matches
        // the digits the app shows.
        assertEquals(fragment.getString(ddm.R.string.ddm_validation_rule_number_range_error_message_range, AppUtils.formatNumber(false, 1), AppUtils.formatNumber(false, 30)), days.errorView.getText().toString());
        assertEquals(fragment.getString(ddm.R.string.ddm_validation_rule_decimal_digit_count_error_message_fraction, 2), allowance.errorView.getText().toString());
    }

    @Test
    public void textLengthAndColumnTypeRulesBlockTheSave() {
        // The e-mail takes 6 to 40 characters; the days must fit their integer column.
        type(EMAIL, "a@b.c");
        type(DAYS, "9999999999");
        done();

        assertNull(fragment.saved);
        assertEquals(fragment.getString(ddm.R.string.ddm_validation_rule_string_range_error_message_range, AppUtils.formatNumber(false, 6), AppUtils.formatNumber(false, 40)), field(EMAIL).errorView.getText().toString());
        // endsWith, because the column type message may follow other text.
        assertTrue(field(DAYS).errorView.getText().toString().endsWith(fragment.getString(ddm.R.string.ddm_validation_rule_column_type_error_message)));

        // With both values fixed the same form saves, so the earlier errors came only from these
        // two fields.
        type(EMAIL, "ali@example.com");
        type(DAYS, "4");
        done();
        assertNotNull(fragment.saved);
    }

    @Test
    public void validFormHandsItsRowToTheHost() {
        type(DAYS, "5");
        done();

        SaveValueModel saved = fragment.saved;
        assertNotNull(saved);
        assertEquals(LAYOUT, saved.LayoutGuid);
        RowModel row = saved.Rows.get(0);
        assertEquals(ROW, row.PrimaryKey);
        // The row was loaded from the server, so it is saved as modified rather than added.
        assertEquals(RowModel.ROW_STATE_MODIFIED, row.State);
        Object days = null;
        for (KeyValueModel keyValue : row.KeyValues)
            if (DAYS_COLUMN.equals(keyValue.Key))
                days = keyValue.Value;
        // The boxed 5 equals the saved value only if it is an Integer, not a Long or a String.
        assertEquals(5, days);
    }
}
