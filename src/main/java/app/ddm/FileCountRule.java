/*
 * Fails a form value when it holds a list of files longer than a fixed maximum, and otherwise
 * passes with null.
 */
package app.ddm;

import android.content.Context;

import java.util.List;

public final class FileCountRule extends ValidationRule {

    public final int maxFileCount;

    public FileCountRule(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    @Override
    public String validate(Context context, FormValue fv) {
        try {
            if (fv == null) return null;
            // A value that is not a List throws ClassCastException, which the catch swallows, so
            // the value passes; a null list passes too.
            List filePathContainers = (List) fv.value;
            if (filePathContainers != null && filePathContainers.size() > maxFileCount)
                return context.getString(FormStrings.ddm_validation_rule_file_count_error_message, maxFileCount);
        } catch (Exception ignored) {
        }
        return null;
    }

}
