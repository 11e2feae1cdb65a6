/*
 * Shows a one-column bottom sheet of ways to add a file to a form, and holds the static checks
 * used when attaching. validateFileType rejects a file name or bare extension that is not in
 * allowedFileTypes and reports it through showInvalidFileTypeDialog. startVoiceRecording runs that
 * check for aac, then checks for a microphone and the RECORD_AUDIO permission before it launches
 * VoiceRecorderActivity through the presenter's form fragment. attachFileWhenReady polls a
 * document's size until it is nonzero, then closes the progress dialog and hands the document to
 * the form view. presenter and allowedFileTypes must be set before startVoiceRecording runs.
 */
package app.ui.component;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.CommonUtils;
import app.log.FileCheckRunnable;
import androidx.core.content.ContextCompat;
import android.provider.OpenableColumns;
import app.content.ContentQuery;
import app.res.DialogStrings;
import app.util.AppUtils;
import app.util.DocumentInfo;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;

import ddm.field.LordaRioFragment;
import ddm.field.FormState;

import java.util.ArrayList;
import java.util.List;

public class AddFileHelper extends ActionBottomSheetFragment {

    /**
     * Passed to VoiceRecorderActivity under key_authority_suffix.
     */
    public final String authoritySuffix = ".didgahfile.fileprovider";
    /**
     * Matched against extensions without the dot; file names are lower-cased first, so entries
     * must be lower case to match them. Null or empty accepts every type.
     */
    public ArrayList allowedFileTypes;
    /**
     * Gives access to the form fragment that requests permissions and receives activity results;
     * startVoiceRecording dereferences it, so it must be set first.
     */
    public FormState presenter;

    /**
     * The sheet offers, in one list, the gallery, the camera, the file picker and the voice
     * recorder; the ids are the actions ActionClickListener runs.
     */
    public AddFileHelper() {
        // The sheet acts as its own adapter and lays its actions out in a single column.
        adapter = this;
        columnCount = 1;
        actions = new ArrayList<>();
        actions.add(new ItemKey(0, R.drawable.ic_file_type_jpg, R.string.add_file_bottom_sheet_dialog__gallery));
        actions.add(new ItemKey(1, R.drawable.ic_file_type_media, R.string.add_file_bottom_sheet_dialog__camera));
        actions.add(new ItemKey(2, R.drawable.ic_file_type_unknown, R.string.add_file_bottom_sheet_dialog__file));
        actions.add(new ItemKey(3, R.drawable.ic_voice_record_start, R.string.add_file_bottom_sheet_dialog__voice));
    }

    /**
     * Returns true when the input was rejected and the invalid-type dialog has been shown, and
     * false when it is accepted or activity is null, in which case nothing is checked. With
     * isFileName the extension is taken after the last dot and lower-cased, so "Report.PDF" gives
     * "pdf"; otherwise fileSource is used as the extension itself.
     */
    public static boolean validateFileType(FragmentActivity activity, String fileSource, boolean isFileName, ArrayList allowedFileTypes) {
        if (activity != null) {
            // An empty source carries no type, so it is rejected whatever the allowed list holds.
            if (TextUtils.isEmpty(fileSource)) {
                showInvalidFileTypeDialog(activity, fileSource, true, allowedFileTypes);
                return true;
            }
            String fileExtension = fileSource;
            if (isFileName) {
                int i = fileSource.lastIndexOf(".");
                // Having no dot, or a dot as the last character as in "notes.", leaves no
                // extension to check.
                if (i < 0 || i >= fileSource.length() - 1) {
                    showInvalidFileTypeDialog(activity, fileSource, true, allowedFileTypes);
                    return true;
                }

                fileExtension = fileSource.substring(i + 1).toLowerCase();
            }
            // A null or empty allowed list means no restriction.
            if (!AppUtils.isNullOrEmpty(allowedFileTypes) && !allowedFileTypes.contains(fileExtension)) {
                showInvalidFileTypeDialog(activity, fileSource, isFileName, allowedFileTypes);
                return true;
            }

        }

        return false;
    }

    /**
     * isFileName picks between the file-type and extension error texts. When an allowed list is
     * given, its toString has the brackets stripped, so [pdf, jpg] is appended as "pdf, jpg".
     * Nothing is shown without an activity.
     */
    public static void showInvalidFileTypeDialog(FragmentActivity activity, String fileSource, boolean isFileName, List allowedFileTypes) {
        if (activity == null) {
            return;
        }

        String errorMessage = activity.getResources().getString(isFileName ? DialogStrings.bottom_sheet_dialog_add_item__error_file_type : DialogStrings.bottom_sheet_dialog_add_item__error_file_type_extension, TextUtils.isEmpty(fileSource) ? "" : fileSource);

        if (!AppUtils.isNullOrEmpty(allowedFileTypes)) {
            errorMessage = CommonUtils.newBuilder(errorMessage)
                    .append(activity.getResources().getString(DialogStrings.bottom_sheet_dialog_add_item__error_valid_file_type, allowedFileTypes.toString().replace("[", "").replace("]", "")))
                    .toString();
        }

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.message = errorMessage;
        alertDialogFragment.messageResId = 0;
        alertDialogFragment.positiveButtonText = activity.getResources().getString(DialogStrings.ok);
        alertDialogFragment.positiveListener = null;
        alertDialogFragment.cancelableOnTouchOutside = true;
        alertDialogFragment.show(activity.getSupportFragmentManager(), "tag_dialog_invalid_file_type");

    }

    /**
     * Attaches the document only once a nonzero size can be read from its uri. Until
     * then it schedules a recheck.
     */
    public static void attachFileWhenReady(FragmentActivity activity, DocumentInfo documentInfo, FormState formActivityPresenter) {
        // Looked up by tag so the progress dialog can be closed once the file is attached; it may
        // be absent.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");

        long size;
        try {
            Uri uri = Uri.parse(documentInfo.uriString);
            String sizeText = ContentQuery.queryString(activity, uri, OpenableColumns.SIZE);
            // A null size counts as 0, meaning not ready. A query or parse failure also gives 0,
            // but then documentInfo.size is left unchanged.
            size = sizeText == null ? 0L : Long.parseLong(sizeText);
            documentInfo.size = size;
        } catch (Exception e) {
            size = 0L;
        }
        if (size == 0) {
            // The file is not readable yet; check again shortly
            new Handler(Looper.getMainLooper()).postDelayed(new FileCheckRunnable(activity, documentInfo, formActivityPresenter, 5), 500);
        } else {
            if (progressDialogFragment != null && progressDialogFragment.isDialogShowing()) {
                try {
                    // Dismissal failures are ignored so the attachment still goes ahead.
                    progressDialogFragment.dismissProgressDialog(false, false);
                } catch (Exception ignored) {
                }
            }

            // setFileItemValues takes a list, so the single document is wrapped before it goes to
            // the form fragment's attachmentTarget.
            ArrayList<DocumentInfo> files = new ArrayList<>();
            files.add(documentInfo);
            LordaRioFragment formFragment = formActivityPresenter.formFragment;
            formFragment.formView.setFileItemValues(formFragment.attachmentTarget, files);
        }
    }

    public final void startVoiceRecording() {
        // Yields "aac", which is checked as a bare extension rather than a file name.
        String extension = ".aac".replace(".", "");
        // validateFileType returns false when the type is allowed, so recording goes ahead only in
        // that case.
        if (!validateFileType(presenter.formFragment.getActivity(), extension, false, allowedFileTypes)) {
            // Recording needs a microphone. Without one a toast is shown instead; with no
            // context nothing is shown.
            if (this.presenter.formFragment.getActivity() == null ? false : this.presenter.formFragment.getActivity().getPackageManager().hasSystemFeature("android.hardware.microphone")) {

                boolean hasPermission = false;
                if (this.presenter.formFragment.getActivity() != null) {

                    // Without the permission, a request is made under this code and this call
                    // launches nothing.
                    int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 504;
                    if (ContextCompat.checkSelfPermission(this.presenter.formFragment.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    } else {
                        this.presenter.formFragment.requestPermissionThroughDialog(RECORD_AUDIO_PERMISSION_REQUEST_CODE, new String[]{"android.permission.RECORD_AUDIO"});
                    }
                }
                if (hasPermission) {
                    if (this.presenter == null || this.presenter.formFragment.getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(this.presenter.formFragment.getActivity(), VoiceRecorderActivity.class);
                    intent.putExtra("key_authority_suffix", authoritySuffix);
                    // The result comes back to the form fragment under request code 503.
                    this.presenter.formFragment.startActivityForResult(intent, 503);
                }
            } else if (this.presenter.formFragment.getActivity() != null) {
                Toast.makeText(this.presenter.formFragment.getActivity(), DialogStrings.add_file_bottom_sheet_dialog__error_microphone, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
