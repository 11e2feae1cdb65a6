/*
 * Base type whose validate returns an error message, or null when the value passes.
 */
package app.ddm;

import android.content.Context;

public abstract class ValidationRule
{
    public abstract String validate(Context context, FormValue formValue);
}
