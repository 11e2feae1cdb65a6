/*
 * Checks a numeric form value against a limit on its integer digits and a limit on its fraction
 * digits. It counts the digits in the decimal text of the value's absolute amount. Each exceeded
 * limit adds a localized message to the result, and null means the value passed.
 */
package app.ddm;

import android.content.Context;

public final class DecimalDigitsRule extends ValidationRule {

    public final Integer maxIntegerDigits;
    public final Integer maxFractionDigits;

    /**
     * The int arguments are boxed into Integer fields.
     */
    public DecimalDigitsRule(int maxIntegerDigits, int maxFractionDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxFractionDigits = maxFractionDigits;
    }

    @Override
    public String validate(Context context, FormValue fv) {
        // Missing values and values that are not a Double pass.
        if (fv == null || !(fv.value instanceof Double)) {
            return null;
        }
        // A whole number still prints with ".0"; that lone zero counts as no fraction digit. Both
        // messages may be joined together.
        String[] segments = String.valueOf(Math.abs((Double) fv.value)).split("\\.");
        if (segments.length == 0) return null;
        StringBuilder sb = new StringBuilder();
        // For example, 1234.5 with maxIntegerDigits 3 gives "1234", which has 4 digits, so the
        // integer message is added.
        if (segments[0].length() > maxIntegerDigits)
            sb.append(context.getString(FormStrings.ddm_validation_rule_decimal_digit_count_error_message_integer, maxIntegerDigits));
        if (segments.length > 1) {
            // For example, with maxFractionDigits 2, 12.345 gives "345", which is too long, while
            // 12.0 gives "0" and is skipped.
            if (!segments[1].equals("0") && segments[1].length() > maxFractionDigits)
                sb.append(context.getString(FormStrings.ddm_validation_rule_decimal_digit_count_error_message_fraction, maxFractionDigits));
        }
        // An empty builder means neither limit was exceeded.
        return sb.length() == 0 ? null : sb.toString();
    }

}
