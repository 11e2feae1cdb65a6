/*
 * Checks that DateRangeValidator turns a value outside its Min and Max into the range message,
 * with both bounds written in the user's calendar, and that a time picker's value is judged by its
 * time of day alone. Each test builds a bare FragmentActivity to give the validator a context and
 * its resources.
 */
package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ddm.FormStrings;
import app.lordario.ColumnDataType;
import app.lordario.WidgetType;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateRangeValidatorTest {

    /**
     * The setting JSON is built by plain concatenation, so min and max go in unescaped;
     * validator("2024-03-20", "2024-03-25", ...) gives {"Min":"2024-03-20","Max":"2024-03-25"}.
     */
    private static DateRangeValidator validator(String min, String max, WidgetType widgetType) {
        ValidationModel model = new ValidationModel();
        model.Setting = "{\"Min\":\"" + min + "\",\"Max\":\"" + max + "\"}";
        return new DateRangeValidator(model, ColumnDataType.DATE_TIME, widgetType);
    }

    @Test
    public void datesOutsideTheRangeAreReportedInTheUsersCalendar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateRangeValidator range = validator("2024-03-20", "2024-03-25", WidgetType.DATE_PICKER);

        // Max is inclusive: the 25th passes and the 26th fails. With no calendar preference set,
        // the bounds come out as 1403/01/01 and 1403/01/06.
        assertNull(range.validate(activity, null, AppUtils.parseDate("2024-03-25", null)));
        assertEquals(activity.getString(FormStrings.ddm_validation_rule_date_range_error_message_range, "1403/01/01", "1403/01/06"),
                range.validate(activity, null, AppUtils.parseDate("2024-03-26", null)));

        // The validator was built before this preference was written, yet it now formats its
        // bounds as Gregorian, so the calendar is read when validate runs.
        activity.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        // The 19th is a day before Min, so the lower bound is checked too.
        assertEquals(activity.getString(FormStrings.ddm_validation_rule_date_range_error_message_range, "2024/03/20", "2024/03/25"),
                range.validate(activity, null, AppUtils.parseDate("2024-03-19", null)));
    }

    @Test
    public void aTimeIsComparedByItsTimeOfDay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A 24-hour clock makes the expected bounds read 08:00 and 12:00.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        DateRangeValidator range = validator("2024-01-01T08:00:00", "2024-01-01T12:00:00", WidgetType.TIME_PICKER);
        // A time saved on another day, and one picked today with seconds on the clock.
        assertNull(range.validate(activity, null, new GregorianCalendar(2020, Calendar.MAY, 5, 10, 30).getTimeInMillis()));
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        // Today at 12:00:00.500 is half a second past Max, yet it is accepted.
        noon.set(Calendar.MILLISECOND, 500);
        assertNull(range.validate(activity, null, noon.getTimeInMillis()));
        // A value one minute past Max is refused even though it falls on another day.
        assertEquals(activity.getString(FormStrings.ddm_validation_rule_date_range_error_message_range, "08:00", "12:00"),
                range.validate(activity, null, new GregorianCalendar(2020, Calendar.MAY, 5, 12, 1).getTimeInMillis()));
    }
}
