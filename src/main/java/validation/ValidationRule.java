package validation;

import androidx.fragment.app.FragmentActivity;

/**
 * One rule on a form field's value.
 */
public abstract class ValidationRule {

    /**
     * Returns the error text, or null if the rule passes. value is the field's typed value, data
     * its default value (for text inputs the entered text, so a number that did not parse still
     * counts as entered).
     */
    public abstract String validate(FragmentActivity activity, Object value, Object data);
}
