/*
 * Fails with a message when any file row in the filterValue list has a null PrimaryKey. A null
 * list passes, and a value that is not a List of RowModel raises ClassCastException.
 */
package validation;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ddm.refactore.model.RowModel;

import app.ddm.FormStrings;

import java.util.List;

/**
 * بارگذاری فایل
 */
public final class FileUploadValidator extends ValidationRule {

    @Override
    public final String validate(FragmentActivity activity, Object filterValue, Object data) {
        if (filterValue == null)
            return null;

        for (RowModel fileRow : (List<RowModel>) filterValue)
            if (fileRow.PrimaryKey == null)
                return activity.getString(FormStrings.ddm_validation_rule_file_upload_error_message);

        return null;
    }
}
