/*
 * Checks a numeric form value against optional lower and upper bounds taken from a rule model
 * through the base class. Rule type 0 compares the value as a double; any other type truncates the
 * value and both bounds to int first. With both bounds set, a miss gives the range message. With
 * one bound set, it gives the "bigger" or "smaller" message. Non-Double values pass with null.
 */
package app.ddm;

import android.content.Context;

import com.jaltetec.didgah.ddm.model.LayoutItemValidationRuleModel;

import app.util.AppUtils;

public final class NumberRangeRule extends RangeValidationRuleBase {

    /**
     * 0 selects the decimal comparison; any other value selects the whole-number one.
     */
    public final int ruleType;

    public NumberRangeRule(LayoutItemValidationRuleModel ruleModel, int ruleType) {
        super(ruleModel);
        this.ruleType = ruleType;
    }

    @Override
    public String validate(Context context, FormValue fv) {
        final String errorMessage;
        // errorMessage is final, so each path below assigns it exactly once.
        switch (ruleType) {
            case 0:
                // Decimal bounds.
                if (fv != null && fv.value instanceof Double) {
                    double value = (Double) fv.value;
                    if (minValue != null && maxValue != null) {
                        // The negated form makes a NaN value fail, because every comparison with
                        // NaN is false.
                        if (!(value >= minValue) || !(value <= maxValue))
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_range,
                                    AppUtils.formatDecimal(String.valueOf(minValue)), AppUtils.formatDecimal(String.valueOf(maxValue)));
                        else
                            errorMessage = null;
                    } else if (minValue != null) {
                        if (!(value >= minValue))
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_bigger,
                                    AppUtils.formatDecimal(String.valueOf(minValue)));
                        else
                            errorMessage = null;
                    } else if (maxValue != null) {
                        if (!(value <= maxValue))
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_smaller,
                                    AppUtils.formatDecimal(String.valueOf(maxValue)));
                        else
                            errorMessage = null;
                    } else
                        errorMessage = null;
                } else
                    errorMessage = null;
                break;
            default:
                // Whole-number bounds.
                if (fv != null && fv.value instanceof Double) {
                    // Bounds are truncated toward zero, so a minimum of 2.5 becomes 2.
                    Integer minValue = this.minValue == null ? null : this.minValue.intValue();
                    Integer maxValue = this.maxValue == null ? null : this.maxValue.intValue();
                    // Truncation can let a value through: 4.9 becomes 4, so it passes a maximum of
                    // 4. NaN becomes 0, and values beyond int range clamp to Integer.MIN_VALUE or
                    // MAX_VALUE.
                    int value = (int) (double) (Double) fv.value;
                    if (minValue != null && maxValue != null) {
                        if (value < minValue || value > maxValue)
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_range,
                                    AppUtils.formatNumber(false, (int) minValue), AppUtils.formatNumber(false, (int) maxValue));
                        else
                            errorMessage = null;
                    } else if (minValue != null) {
                        if (value < minValue)
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_bigger,
                                    AppUtils.formatNumber(false, (int) minValue));
                        else
                            errorMessage = null;
                    } else if (maxValue != null) {
                        if (value > maxValue)
                            errorMessage = context.getString(FormStrings.ddm_validation_rule_number_range_error_message_smaller,
                                    AppUtils.formatNumber(false, (int) maxValue));
                        else
                            errorMessage = null;
                    } else
                        errorMessage = null;
                } else
                    errorMessage = null;
                break;
        }
        // A null result means the value passed or was not checked.
        return errorMessage;
    }

}
