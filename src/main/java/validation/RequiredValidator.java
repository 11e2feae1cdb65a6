package validation;

import androidx.fragment.app.FragmentActivity;

import app.ddm.FormStrings;

/**
 * اجباری
 */
public final class RequiredValidator extends ValidationRule {

    public boolean required;

    @Override
    public final String validate(FragmentActivity activity, Object value, Object data) {
        // A null value fails only when the field is required.
        if (value == null && required)
            return activity.getString(FormStrings.ddm_validation_rule_required_field_error_message);

        // An empty string is not null, so it passes this rule.
        return null;
    }
}
