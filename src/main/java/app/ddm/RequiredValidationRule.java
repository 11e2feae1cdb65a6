package app.ddm;

import android.content.Context;

/**
 * Returns the error text, or null if the rule passes.
 */
public final class RequiredValidationRule extends ValidationRule
{
    public boolean required;

    @Override
    public String validate(Context context, FormValue formValue)
    {
        // A null formValue or a null value fails only when required is true.
        if ((formValue == null || formValue.value == null) && required)
        {
            return context.getString(FormStrings.ddm_validation_rule_required_field_error_message);
        }

        return null;
    }
}
