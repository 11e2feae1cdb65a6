package validation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ddm.DecimalDigitsRule;
import app.ddm.FormValue;
import app.lordario.ColumnDataType;

/**
 * The column type rule of the form engine on values of another type (text that did not parse is refused on
 * the form, see LordaRioFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationRulesTest {

    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();

    @Test
    public void columnTypeRefusesValuesOfAnotherType() {
        ColumnTypeValidator integer = new ColumnTypeValidator(new ValidationModel(), ColumnDataType.INTEGER);
        assertNull(integer.validate(activity, 12, "12"));
        // Nothing entered is left to the required rule.
        assertNull(integer.validate(activity, null, null));
        assertNotNull(integer.validate(activity, 12L, "12"));

        // Any text is a string.
        assertNull(new ColumnTypeValidator(new ValidationModel(), ColumnDataType.STRING).validate(activity, null, "12a"));
        assertNotNull(new ColumnTypeValidator(new ValidationModel(), ColumnDataType.DECIMAL).validate(activity, "1.5", "1.5"));
    }

    @Test
    public void legacyDecimalDigitsRuleOfNoFractionDigitsTakesWholeNumbers() {
        DecimalDigitsRule rule = new DecimalDigitsRule(3, 0);
        assertNull(rule.validate(activity, new FormValue("amount", 120.0)));
        assertNotNull(rule.validate(activity, new FormValue("amount", 120.5)));
    }
}
