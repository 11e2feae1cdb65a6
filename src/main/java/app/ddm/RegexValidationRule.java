/*
 * Fails a value whose text does not fully match a pattern.
 */
package app.ddm;

import android.content.Context;
import android.text.TextUtils;

public final class RegexValidationRule extends ValidationRule
{
    public String pattern;

    @Override
    public String validate(Context context, FormValue formValue)
    {
        String pattern = this.pattern;

        // An empty or null pattern lets everything pass. Otherwise a missing value fails, and
        // String.matches needs the whole text to match, so the pattern \d+ rejects "12a".
        if (!TextUtils.isEmpty(pattern) && (formValue == null || formValue.value == null || !formValue.value.toString().matches(pattern)))
        {
            return context.getString(FormStrings.ddm_validation_rule_regex_error_message);
        }

        return null;
    }
}
