/*
 * Checks that a form field's typed value has the Java type that the column's data type expects. It
 * returns the localized column-type error text on a mismatch, or null to pass.
 */
package validation;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import app.ddm.FormStrings;
import app.lordario.ColumnDataType;

/**
 * نوع ستون
 */
public final class ColumnTypeValidator extends ValidationRule {

    public final ColumnDataType dataType;

    public ColumnTypeValidator(ValidationModel model, ColumnDataType dataType) {
        this.dataType = dataType;
    }

    @Override
    public final String validate(FragmentActivity activity, Object value, Object data) {
        // Without a column there is nothing to check against.
        if (dataType == null)
            return null;

        boolean valid;
        if (value == null) {
            // Entered text that gave no value did not parse as the column's type.
            valid = dataType == ColumnDataType.STRING || !(data instanceof String) || ((String) data).isEmpty();
        } else {
            switch (dataType) {
                case STRING:
                // Date-time values are held as text, so they are checked the same way as strings.
                case DATE_TIME:
                    valid = value instanceof String;
                    break;
                case INTEGER:
                    valid = value instanceof Integer;
                    break;
                case BIG_INTEGER:
                    // A big-integer column accepts an Integer as well as a Long.
                    valid = value instanceof Long || value instanceof Integer;
                    break;
                case DECIMAL:
                    valid = value instanceof Double;
                    break;
                case BOOLEAN:
                    valid = value instanceof Boolean;
                    break;
                // Column types with no case above pass without any check.
                default:
                    valid = true;
            }
        }
        return valid ? null : activity.getString(FormStrings.ddm_validation_rule_column_type_error_message);
    }
}
