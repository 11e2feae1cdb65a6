/*
 * Limits how many integer and fraction digits the numeric filterValue may have, joining one
 * message per exceeded limit with a space.
 */
package validation;

import androidx.fragment.app.FragmentActivity;

import app.ddm.FormStrings;

import app.util.AppUtils;

/**
 * حداکثر تعداد ارقام اعشار
 */
public final class DecimalDigitsValidator extends ValidationRule {

    public final int maxIntegerDigits;
    public final int maxFractionDigits;

    public DecimalDigitsValidator(int maxDigits, int maxDecimalDigits) {
        // Integer digits are the total less the fraction digits, with a negative fraction count
        // taken as zero: 10 and 2 allow 8 integer digits, and 10 and -1 allow 10. A negative limit
        // turns that check off.
        this.maxIntegerDigits = maxDigits - Math.max(maxDecimalDigits, 0);
        this.maxFractionDigits = maxDecimalDigits;
    }

    @Override
    public final String validate(FragmentActivity activity, Object filterValue, Object data) {
        if (filterValue instanceof Double) {
            // The sign is dropped and the text split at the dot, so a formatted -123.45 gives
            // parts 123 and 45, and only their digit counts are compared.
            String[] decimal = AppUtils.formatDecimal((double) filterValue, false, false, -1, -1).replace("-", "").split("\\.");

            if (decimal.length == 0)
                return null;

            StringBuilder errorBuilder = new StringBuilder();

            // An integer part of exactly 0 never counts against the limit, nor does a fraction
            // part of exactly 0.
            if (maxIntegerDigits >= 0 && !decimal[0].equals("0") && decimal[0].length() > maxIntegerDigits)
                errorBuilder.append(activity.getString(
                        FormStrings.ddm_validation_rule_decimal_digit_count_error_message_integer,
                        maxIntegerDigits));

            if (decimal.length > 1 && maxFractionDigits >= 0 && !decimal[1].equals("0") && decimal[1].length() > maxFractionDigits) {

                if (errorBuilder.length() != 0)
                    errorBuilder.append(" ");

                errorBuilder.append(activity.getString(
                        FormStrings.ddm_validation_rule_decimal_digit_count_error_message_fraction,
                        maxFractionDigits));
            }

            if (errorBuilder.length() != 0)
                return errorBuilder.toString();
        }
        return null;
    }
}
