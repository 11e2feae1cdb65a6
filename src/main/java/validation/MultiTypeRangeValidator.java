/*
 * Checks filterValue against the inherited optional min and max in one of four modes chosen by
 * type: 0 as long, 1 as double, 2 as int, and anything else by string length. Each mode returns a
 * localized message naming the bound or bounds broken, or null on success. In the numeric modes
 * the check runs only when data is non-null, and a value of the wrong type always fails with the
 * range message.
 */
package validation;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.ValidationModel;

import app.ddm.FormStrings;

import app.lordario.ColumnDataType;
import app.lordario.WidgetType;

import app.util.AppUtils;

/**
 * بازه مجاز:
 * <ul type="circle">
 * <li>
 * عدد صحیح
 * </li>
 * <li>
 * عدد اعشاری
 * </li>
 * <li>
 * متن
 * </li>
 * </ul>
 */
public final class MultiTypeRangeValidator extends RangeValidator {

    public final int type;

    public MultiTypeRangeValidator(ValidationModel model, ColumnDataType columnDataType, WidgetType widgetType, int type) {
        super(model, columnDataType, widgetType);
        this.type = type;
    }

    @Override
    public final String validate(FragmentActivity activity, Object filterValue, Object data) {
        // Local copies let the decimal mode fill in missing bounds without changing the
        // validator's fields, which would otherwise stay filled for later calls.
        Double min = this.min;
        Double max = this.max;

        switch (type) {
            case 0: { // long

                // The value checked is filterValue; data only decides whether the check runs.
                if (data == null)
                    return null;

                long value = 0;
                boolean numErrorOccurred = false;
                // Only a Long or a Double counts as a number here. A Double is truncated toward
                // zero, so 7.9 is checked as 7, and an Integer is treated as non-numeric.
                if (filterValue instanceof Long)
                    value = (long) filterValue;
                else if (filterValue instanceof Double)
                    value = ((Double) filterValue).longValue();
                else
                    numErrorOccurred = true; // non-numeric data value -----!!!!!

                // Bounds are truncated the same way, so a min of 2.5 becomes 2.
                Long minValue = min == null ? null : min.longValue();
                Long maxValue = max == null ? null : max.longValue();

                // min or max data value for non-exist min or max
                if (minValue == null && numErrorOccurred)
                    minValue = Long.MIN_VALUE;
                if (maxValue == null && numErrorOccurred)
                    maxValue = Long.MAX_VALUE;

                if (minValue != null && maxValue != null) {
                    // Both bounds are inclusive, here and in every mode.
                    if (value < minValue || value > maxValue || numErrorOccurred)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_range,
                                AppUtils.formatNumber(false, minValue),
                                AppUtils.formatNumber(false, maxValue));
                } else if (minValue != null) {
                    if (value < minValue)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_bigger,
                                AppUtils.formatNumber(false, minValue));
                } else if (maxValue != null)
                    if (value > maxValue)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_smaller,
                                AppUtils.formatNumber(false, maxValue));

                return null;
            }
            case 1: { // decimal

                if (data == null)
                    return null;

                double value = 0;
                boolean numErrorOccurred = false;
                // Any type other than Double, including Long or Integer, counts as non-numeric in
                // this mode.
                if (filterValue instanceof Double)
                    value = (double) filterValue;
                else
                    numErrorOccurred = true; // non-numeric data value -----!!!!!

                // min or max data value for non-exist min or max
                if (min == null && numErrorOccurred)
                    min = -Double.MAX_VALUE;
                if (max == null && numErrorOccurred)
                    max = Double.MAX_VALUE;

                if (min != null && max != null) {
                    // The negated comparisons make NaN fail, because every comparison with NaN is
                    // false. Bounds are shown through String.valueOf, so a whole bound of 10
                    // appears as 10.0.
                    if (!(value >= min) || !(value <= max) || numErrorOccurred)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_range,
                                AppUtils.toPersianDigits(String.valueOf(min)),
                                AppUtils.toPersianDigits(String.valueOf(max)));
                } else if (min != null) {
                    if (!(value >= min))
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_bigger,
                                AppUtils.toPersianDigits(String.valueOf(min)));
                } else if (max != null)
                    if (!(value <= max))
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_smaller,
                                AppUtils.toPersianDigits(String.valueOf(max)));

                return null;
            }
            case 2: { // int

                if (data == null)
                    return null;

                int value = 0;
                boolean numErrorOccurred = false;
                // An Integer or a Double is accepted; a Long value counts as non-numeric here and
                // fails.
                if (filterValue instanceof Integer)
                    value = (int) filterValue;
                else if (filterValue instanceof Double)
                    value = ((Double) filterValue).intValue();
                else
                    numErrorOccurred = true; // non-numeric data value -----!!!!!

                // Narrowing a Double to int truncates and clamps, so a bound of 1e10 becomes
                // Integer.MAX_VALUE.
                Integer minValue = min == null ? null : min.intValue();
                Integer maxValue = max == null ? null : max.intValue();

                // min or max data value for non-exist min or max
                if (minValue == null && numErrorOccurred)
                    minValue = Integer.MIN_VALUE;
                if (maxValue == null && numErrorOccurred)
                    maxValue = Integer.MAX_VALUE;

                if (minValue != null && maxValue != null) {
                    if (value < minValue || value > maxValue || numErrorOccurred)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_range,
                                AppUtils.formatNumber(false, minValue),
                                AppUtils.formatNumber(false, maxValue));
                } else if (minValue != null) {
                    if (value < minValue)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_bigger,
                                AppUtils.formatNumber(false, minValue));
                } else if (maxValue != null)
                    if (value > maxValue)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_number_range_error_message_smaller,
                                AppUtils.formatNumber(false, maxValue));

                return null;
            }
            default: { // string length

                // Only a String is measured; anything else, including null, passes whatever data
                // holds.
                if (filterValue == null || !(filterValue instanceof String))
                    return null;

                Integer minValue = min == null ? null : min.intValue();
                Integer maxValue = max == null ? null : max.intValue();
                // Length counts UTF-16 chars: with min 3 and max 5, "ab" has length 2 and gets the
                // range message.
                int val = ((String) filterValue).length();

                if (minValue != null && maxValue != null) {
                    if (val < minValue || val > maxValue)
                        return activity.getString(FormStrings.ddm_validation_rule_string_range_error_message_range,
                                AppUtils.formatNumber(false, minValue),
                                AppUtils.formatNumber(false, maxValue));
                } else if (minValue != null) {
                    if (val < minValue)
                        return activity.getString(
                                FormStrings.ddm_validation_rule_string_range_error_message_bigger_,
                                AppUtils.formatNumber(false, minValue));
                } else if (maxValue != null)
                    if (val > maxValue)
                        return activity.getString(FormStrings.ddm_validation_rule_string_range_error_message_smaller,
                                AppUtils.formatNumber(false, maxValue));

                return null;
            }
        }
    }

    /**
     * Builds the validator from bounds given directly, without parsing any setting.
     */
    public MultiTypeRangeValidator(Double min, Double max, int type) {
        super(min, max);
        this.type = type;
    }
}
