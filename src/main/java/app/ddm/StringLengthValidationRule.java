/*
 * Checks a string value's length against the inherited bounds. The error message is chosen by
 * which bounds are present.
 */
package app.ddm;

import android.content.Context;

import com.jaltetec.didgah.ddm.model.LayoutItemValidationRuleModel;

import app.util.AppUtils;

public final class StringLengthValidationRule extends RangeValidationRuleBase
{
    public StringLengthValidationRule()
    {
    }

    public StringLengthValidationRule(LayoutItemValidationRuleModel ruleModel)
    {
        super(ruleModel);
    }

    @Override
    public String validate(Context context, FormValue formValue)
    {
        // Values that are not Strings, including null, pass without a check.
        if (formValue != null && formValue.value instanceof String)
        {
            // intValue truncates toward zero, so a minValue of 2.9 becomes a minimum length of 2.
            Integer min = minValue != null ? minValue.intValue() : null;
            Integer max = maxValue != null ? maxValue.intValue() : null;
            // String.length counts UTF-16 code units, so one character outside the Basic
            // Multilingual Plane counts as 2.
            int length = ((String)formValue.value).length();

            if (min != null && max != null)
            {
                // Both bounds are inclusive. With min 3 and max 5, a length of 5 passes and 6
                // fails, and the message shows both limits.
                if (length < min || length > max)
                {
                    return context.getString(
                        FormStrings.ddm_validation_rule_string_range_error_message_range,
                        AppUtils.formatNumber(false, min),
                        AppUtils.formatNumber(false, max)
                    );
                }
            }
            else if (min != null)
            {
                if (length < min)
                {
                    return context.getString(
                        FormStrings.ddm_validation_rule_string_range_error_message_bigger_,
                        AppUtils.formatNumber(false, min)
                    );
                }
            }
            else if (max != null)
            {
                if (length > max)
                {
                    return context.getString(
                        FormStrings.ddm_validation_rule_string_range_error_message_smaller,
                        AppUtils.formatNumber(false, max)
                    );
                }
            }
        }

        return null;
    }
}
