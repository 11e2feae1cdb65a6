package ddm.field;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ddm.refactore.view.PickerHost;

import app.log.FormResult;
import app.lordario.LordaRio;
import app.ui.component.AddFileHelper;
import calendar.CalendarType;
import provider.CachedConfigProvider;

import java.util.ArrayList;

/**
 * Connector between a form view and its host fragment: the form's fields reach the host's
 * activity, calendar, row forms, file picker and error display through it, and the form load
 * request reports its failure to it.
 */
public final class FormState implements PickerHost {

    /**
     * Request code of the storage permission asked before a file is saved.
     */
    public static final int REQUEST_CODE_STORAGE = 505;

    public final LordaRioFragment formFragment;

    /**
     * A file action waiting for the storage permission.
     */
    public FormResult pendingResult;

    public FormState(LordaRioFragment formFragment) {
        this.formFragment = formFragment;
    }

    /**
     * Opens the form of one grid row; tag is the guid of the grid's layout item.
     */
    @Override
    public void showPicker(LordaRio form, String tag) {
        formFragment.showRowForm(form, tag);
    }

    @Override
    public CalendarType getCalendarType() {
        // Read from the cached configuration on every call.
        return CachedConfigProvider.getCalendarType(formFragment.requireContext());
    }

    @Override
    public Fragment getFragmentActivity() {
        return formFragment;
    }

    /**
     * Shows an error reported by a field.
     */
    @Override
    public void setValueListener(AsyncOperationException result) {
        // Field errors use code 0, which the host can tell apart from a load failure (code 5).
        onExceptionOccurred(0, result);
    }

    /**
     * Runs a file action once saving files is allowed; below Android 10 that needs the storage
     * permission.
     */
    @Override
    public void setDataSource(FormResult result) {
        // A detached fragment drops the action; requireContext below would throw.
        if (formFragment.getActivity() == null)
            return;
        // On Android 10 and later the action runs without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(formFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only one action waits; a second request before the answer replaces it.
            pendingResult = result;
            // The answer arrives in the fragment's onRequestPermissionsResult, which runs
            // pendingResult.
            formFragment.requestPermissionThroughDialog(REQUEST_CODE_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        result.execute();
    }

    /**
     * Opens the add-file sheet for the file field whose layout item guid is given.
     */
    @Override
    public void setError(String layoutItemGuid) {
        if (formFragment.getActivity() == null)
            return;
        // The fragment keeps one target, so the latest file request wins.
        formFragment.attachmentTarget = layoutItemGuid;
        AddFileHelper addFileHelper = new AddFileHelper();
        addFileHelper.presenter = this;
        addFileHelper.allowedFileTypes = getAllowedFileTypes();
        // The fixed tag identifies the sheet in the child fragment manager.
        addFileHelper.show(formFragment.getChildFragmentManager(), "tag_add_file_bottom_sheet_dialog");
    }

    /**
     * The file types the server allows, as lower-case extensions (the configuration's file type
     * section); null, before the configuration is loaded, lets every type pass.
     */
    public ArrayList<Object> getAllowedFileTypes() {
        Configuration configuration = CachedConfigProvider.loadConfiguration(formFragment.requireContext());
        return configuration != null ? configuration.fileTypeValidationInfo : null;
    }

    /**
     * The form is drawn: the progress goes and the actions show.
     */
    @Override
    public void onReset() {
        formFragment.onFormShown();
    }

    /**
     * The form could not be loaded or built, or a field reported an error.
     */
    public void onExceptionOccurred(int code, AsyncOperationException result) {
        // The progress is hidden first, so an error also ends the loading state.
        formFragment.onFormShown();
        formFragment.onItemSelected(code, result);
    }
}
