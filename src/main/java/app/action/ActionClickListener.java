/*
 * Handles clicks for many unrelated views through one listener class, choosing the behavior by an
 * integer action code fixed at construction. The target is cast to whatever type that code's
 * branch expects, so a code paired with the wrong target throws ClassCastException on click. Codes
 * 0–5, 9, 10, 14 and 15 each have their own branch. Among them are clearing a list's active row,
 * leaving onboarding for the main screen, adding a grid row, toggling a collapsible field group,
 * running an add-file sheet action and submitting a dialog input. Every other code toggles voice
 * recording.
 */
package app.action;

import listener.ListenerWrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lordario.LordaRio;
import app.lordario.FormMode;
import app.callback.ListenerAdapter;
import app.dispatch.CommonUtils;
import app.network.ProgressDismissMode;
import app.task.AssignTaskCallback;
import app.task.Task;
import app.task.TaskCallbacks;
import app.taskform.TaskFormFragment;
import app.ui.component.ActionViewHolder;
import app.ui.component.AddFileHelper;
import app.ui.component.AlertDialogFragment;
import app.ui.component.FormFieldViewHolder;
import app.ui.component.ItemKey;
import app.ui.component.VoiceRecorderFragment;
import app.util.AppUtils;
import ddm.field.FormFieldBase;

import cab.CabController;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.GridLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.SignatureLayoutItemView;

import resources.DialogStrings;
import resources.DrawableRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import editor.CkEditorFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick; any value outside 0–5, 9, 10, 14 and 15 falls through to the
     * voice recorder branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int action = this.action;
        // Rotation in degrees of the expand icon in the collapsed state; the expanded state
        // rotates back to 0.
        final float flipRotation = 180f;

        switch (action) {
            case 0: {
                CustomRecyclerView recyclerView = (CustomRecyclerView) target;
                // The adapter may not be attached yet, so the active position is only cleared when
                // one exists.
                if (recyclerView.adapter != null) {
                    recyclerView.adapter.clearActivePosition();
                }
                break;
            }
            case 1: {
                ((CabController) target).close();
                break;
            }
            case 2: {
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) target;
                // A fragment with no activity cannot start the next screen, so the click is
                // ignored.
                if (onBoardingFragment.getActivity() == null) {
                    return;
                }

                FragmentActivity activity = onBoardingFragment.getActivity();
                ((BaseApplication) onBoardingFragment.getActivity().getApplication()).getClass();
                Intent intent = new Intent(activity, MainActivity.class);
                // The main screen starts first and the hosting activity is then finished, so back
                // navigation does not return to onboarding.
                onBoardingFragment.startActivity(intent);
                onBoardingFragment.getActivity().finish();
                break;
            }
            case 3: {
                FormFieldBase formFieldBase = (FileLayoutItemView) target;
                // Passes the field's guid to its form context's setError.
                formFieldBase.context.setError(formFieldBase.fieldModel.guid);
                break;
            }
            case 4: {
                GridLayoutItemView gridLayoutItemView = (GridLayoutItemView) target;
                RowModel rowModel = new RowModel();
                // A fresh random UUID becomes the primary key of the row created in ADD mode.
                rowModel.PrimaryKey = UUID.randomUUID().toString();
                LordaRio lordaRio = gridLayoutItemView.createRow(rowModel, false, FormMode.ADD);
                // When createRow returns null no picker opens and the grid's selectedIndex is
                // reset to -1.
                if (lordaRio != null) {
                    gridLayoutItemView.context.showPicker(lordaRio, gridLayoutItemView.fieldModel.guid);
                } else {
                    gridLayoutItemView.selectedIndex = -1;
                }
                break;
            }
            case 5: {
                SignatureLayoutItemView.showFile((SignatureLayoutItemView) target);
                break;
            }
            case 9: {
                FormFieldBase formFieldBase2 = (FormFieldBase) target;

                ListenerAdapter formContext = formFieldBase2.context;
                // collapsible is set to false while the toggle runs, so further clicks on this
                // field are ignored until something sets it back.
                if (formFieldBase2.collapsible) {
                    formFieldBase2.collapsible = false;
                    boolean toggled = !formFieldBase2.expanded;
                    formFieldBase2.expanded = toggled;
                    if (formContext.getActivity2() != null) {
                        AppUtils.hideKeyboard(formContext.getActivity2());
                    }
                    // Rotates the icon over 200 ms to 0 degrees when expanded or 180 when
                    // collapsed; the wrapper with code 7 receives the animation callbacks.
                    formFieldBase2.expandIcon.animate().rotation(formFieldBase2.expanded ? 0.0f : flipRotation).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200L).setListener(new ListenerWrapper(7, formFieldBase2)).start();

                    // Integer division gives the group. For example, orders 2005 and 2990 both
                    // give 2 and toggle together, while 3001 gives 3 and is left alone.
                    int group = formFieldBase2.fieldModel.order / 1000;
                    boolean visible = formFieldBase2.expanded;
                    LordaRioView lordaRioView = (LordaRioView) formContext.target;

                    // Fields in the same group of thousands follow the toggled state.
                    ArrayList items = lordaRioView.includedLayoutItems;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        FormFieldBase formFieldBase3 = (FormFieldBase) items.get(index);
                        index++;
                        FormFieldBase formFieldBase4 = formFieldBase3;
                        if (formFieldBase4.fieldModel.order / 1000 == group) {
                            formFieldBase3.setVisible(visible);
                            // The field's itemCount is used as a view id; when a view with that id
                            // exists it is shown or set to GONE along with the field.
                            View findViewById = lordaRioView.findViewById(formFieldBase4.itemCount);
                            if (findViewById != null) {
                                findViewById.setVisibility(visible ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                Fragment fragment = (CkEditorFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.messageResId = DialogStrings.fragment_ckeditor_dialog_tooltip_message;
                alertDialogFragment.message = null;
                alertDialogFragment.cancelableOnTouchOutside = true;
                alertDialogFragment.positiveButtonText = fragment.getString(DialogStrings.dialog__negative_button_title_return);
                alertDialogFragment.positiveListener = null;
                // Shown with an empty tag through the activity's fragment manager, which is why
                // the activity was checked for null first.
                alertDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "");
                break;
            }
            case 14: {
                ActionViewHolder actionViewHolder = (ActionViewHolder) target;
                Dialog dialog = actionViewHolder.sheet.getDialog();
                if (dialog instanceof BottomSheetDialog) {
                    boolean hideable = ((BottomSheetDialog) dialog).getBehavior().isHideable();
                }
                // The sheet is dismissed before any action runs, even when no helper or presenter
                // is set.
                actionViewHolder.sheet.dismiss();
                AddFileHelper addFileHelper = actionViewHolder.sheet.adapter;
                if (addFileHelper != null) {
                    // The clicked row's adapter position indexes the sheet's action list, and that
                    // item's id picks the action below.
                    ItemKey item = (ItemKey) actionViewHolder.sheet.actions.get(actionViewHolder.getAdapterPosition());
                    if (addFileHelper.presenter != null) {
                        Fragment host = addFileHelper.presenter.formFragment;
                        // Ids 0 to 3 open the gallery, the camera, the file picker and voice
                        // recording. Id 4 only checks the activity, and any other id does nothing.
                        switch (item.id) {
                            case 0: {
                                if (host.getActivity() == null) {
                                    return;
                                }
                                // Opens the document picker for local images only; the result
                                // returns to the form fragment with request code 501.
                                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                                intent2.setType("image/*");
                                intent2.putExtra("android.intent.extra.LOCAL_ONLY", true);
                                addFileHelper.presenter.getClass();
                                intent2.addCategory("android.intent.category.OPENABLE");

                                // When no app can handle the intent, a long error toast is shown
                                // instead of starting it.
                                if (intent2.resolveActivity(addFileHelper.presenter.formFragment.getActivity().getPackageManager()) != null) {
                                    addFileHelper.presenter.formFragment.startActivityForResult(intent2, 501);
                                } else {
                                    Toast.makeText(addFileHelper.presenter.formFragment.getActivity(), DialogStrings.error_cannot_open_gallery, Toast.LENGTH_LONG).show();
                                    addFileHelper.presenter.getClass();
                                }
                                break;
                            }
                            case 1: {
                                if (host.getActivity() == null) {
                                    return;
                                }
                                // Removing the dot from ".jpg" gives "jpg", the extension checked
                                // against the helper's allowed file types.
                                String replace = ".jpg".replace(".", "");
                                // When validateFileType returns true the camera is not opened.
                                if (AddFileHelper.validateFileType(addFileHelper.presenter.formFragment.getActivity(), replace, false, addFileHelper.allowedFileTypes)) {
                                    return;
                                }

                                Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
                                // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. The resolved
                                // package name is needed to grant the camera app access to the
                                // output URI.
                                ActivityInfo resolveActivityInfo = intent3.resolveActivityInfo(addFileHelper.presenter.formFragment.getActivity().getPackageManager(), 65536);
                                if (resolveActivityInfo != null) {
                                    try {
                                        Context context = addFileHelper.presenter.formFragment.getActivity();
                                        File file = null;
                                        if (context != null) {
                                            // The prefix is JPEG_, then the current time as
                                            // yyyyMMdd_HHmmss in the US locale, then an
                                            // underscore. createTempFile adds a unique part and
                                            // .jpg and places the file in the external cache
                                            // directory.
                                            String prefix = CommonUtils.concat3("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), "_");
                                            File externalCacheDir = context.getExternalCacheDir();
                                            file = File.createTempFile(prefix, ".jpg", externalCacheDir);
                                        }
                                        Context context2 = addFileHelper.presenter.formFragment.getActivity();
                                        // The authority is the package name plus the helper's
                                        // authoritySuffix, and it must match a FileProvider
                                        // declared for the app.
                                        Uri photoUri = context2 == null ? null : FileProvider.getUriForFile(context2, context2.getPackageName() + addFileHelper.authoritySuffix, file);
                                        intent3.putExtra("output", photoUri);
                                        // Flag 3 combines read (1) and write (2) URI permission,
                                        // so the camera app can write the photo into the file.
                                        addFileHelper.presenter.formFragment.getActivity().grantUriPermission(resolveActivityInfo.packageName, photoUri, 3);
                                        addFileHelper.presenter.formFragment.startActivityForResult(intent3, 500);
                                        // The photo URI is kept on the fragment for when the
                                        // result with request code 500 comes back.
                                        addFileHelper.presenter.formFragment.pendingPhotoUri = photoUri;
                                    } catch (IOException e) {
                                        Toast.makeText(addFileHelper.presenter.formFragment.getActivity(), DialogStrings.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(addFileHelper.presenter.formFragment.getActivity(), DialogStrings.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                                }

                                addFileHelper.presenter.getClass();
                                break;
                            }
                            case 2: {
                                if (host.getActivity() == null) {
                                    return;
                                }

                                Intent intent4 = new Intent("android.intent.action.OPEN_DOCUMENT");
                                // Accepts any MIME type; the result returns with request code 502.
                                intent4.setType("*/*");
                                intent4.putExtra("android.intent.extra.LOCAL_ONLY", true);

                                addFileHelper.presenter.getClass();
                                intent4.addCategory("android.intent.category.OPENABLE");
                                if (intent4.resolveActivity(addFileHelper.presenter.formFragment.getActivity().getPackageManager()) != null) {
                                    addFileHelper.presenter.formFragment.startActivityForResult(intent4, 502);
                                } else {
                                    Toast.makeText(addFileHelper.presenter.formFragment.getActivity(), DialogStrings.error_cannot_open_file_picker, Toast.LENGTH_LONG).show();
                                    addFileHelper.presenter.getClass();
                                }
                                break;
                            }

                            case 3:
                                addFileHelper.startVoiceRecording();
                                break;

                            case 4:
                                if (host.getActivity() == null) {
                                    return;
                                }

                                addFileHelper.presenter.getClass();
                                break;
                        }

                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                FormFieldViewHolder formFieldViewHolder = (FormFieldViewHolder) target;
                String input = formFieldViewHolder.getInput();
                // TextUtils.isEmpty treats null and "" alike. A required field with no input shows
                // the required message, and the dialog stays open.
                if (formFieldViewHolder.required && TextUtils.isEmpty(input)) {
                    formFieldViewHolder.inputLayout.setError(formFieldViewHolder.requiredMessage);
                }
                else {
                    // On valid input the keyboard is hidden and the input is sent for the task.
                    // The dialog is dismissed even when there is no task form or activity.
                    AppUtils.hideSoftInput(formFieldViewHolder.inputView);
                    TaskFormFragment taskFormFragment = formFieldViewHolder.taskForm;
                    if (taskFormFragment != null) {
                        String str4 = formFieldViewHolder.getInput();
                        if (taskFormFragment.getActivity() != null) {
                            Task task = taskFormFragment.taskItem;
                            FragmentActivity activity = taskFormFragment.getActivity();
                            TaskCallbacks taskCallbacks = taskFormFragment.requestCallback;
                            task.getClass();
                            // The callback is built from the task, the activity passed twice,
                            // automatic progress dismissal, the input text and the form's
                            // callbacks, and then runs updateAccountData.
                            new AssignTaskCallback(task, activity, ProgressDismissMode.DISMISS_AUTOMATICALLY, activity, str4, taskCallbacks, 0).updateAccountData();
                        }
                    }
                    formFieldViewHolder.dialog.dismiss();
                }
                break;
            }
            default: {
                // Each click flips between stopping a running recording and starting a new one.
                VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment) target;
                if (voiceRecorderFragment.isRecording) {
                    // Stopping needs an activity; without one the recording keeps running and
                    // nothing changes.
                    if (voiceRecorderFragment.getActivity() != null && voiceRecorderFragment.isRecording) {
                        // The timer and recorder are stopped before release, and the field is
                        // nulled so the next start builds a new MediaRecorder.
                        voiceRecorderFragment.timer.stop();
                        voiceRecorderFragment.recorder.stop();
                        voiceRecorderFragment.recorder.release();
                        voiceRecorderFragment.recorder = null;
                        voiceRecorderFragment.recordButton.setImageResource(DrawableRes.ic_voice_record_start);
                        voiceRecorderFragment.isRecording = false;

                        Intent intent5 = new Intent();
                        // The authority is the package name plus the launching intent's
                        // key_authority_suffix extra, or a fixed default suffix when that extra is
                        // absent.
                        intent5.setData(FileProvider.getUriForFile(voiceRecorderFragment.getActivity(), voiceRecorderFragment.getActivity().getPackageName() + (voiceRecorderFragment.getActivity().getIntent().hasExtra("key_authority_suffix") ? voiceRecorderFragment.getActivity().getIntent().getStringExtra("key_authority_suffix") : ".didgahfile.fileprovider"), voiceRecorderFragment.outputFile));
                        intent5.putExtra("key_voice_recorded_file_size", voiceRecorderFragment.outputFile.length());
                        // The recorded file's URI and byte size go back to the caller.
                        voiceRecorderFragment.getActivity().setResult(Activity.RESULT_OK, intent5);
                        // Finishing the activity delivers the result set above to the caller.
                        voiceRecorderFragment.getActivity().finish();
                        break;
                    }
                    break;
                } else if (voiceRecorderFragment.getActivity() != null) {
                    // A new recorder is created for every start.
                    voiceRecorderFragment.recorder = new MediaRecorder();

                    try {
                        // startRecording runs before the recorder is configured. If it throws
                        // IOException, the new recorder is released and a short error toast ends
                        // the click.
                        voiceRecorderFragment.startRecording();
                    } catch (IOException e) {
                        voiceRecorderFragment.recorder.release();
                        voiceRecorderFragment.recorder = null;
                        Toast.makeText(voiceRecorderFragment.getActivity(), DialogStrings.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Records mono AAC in an ADTS stream to outputFile, at 44100 Hz and 192000
                    // bits per second.
                    voiceRecorderFragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    voiceRecorderFragment.recorder.setOutputFile(voiceRecorderFragment.outputFile.getPath());
                    voiceRecorderFragment.recorder.setAudioChannels(1);
                    voiceRecorderFragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    voiceRecorderFragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    voiceRecorderFragment.recorder.setAudioSamplingRate(44100);
                    voiceRecorderFragment.recorder.setAudioEncodingBitRate(192000);
                    // Any failure in prepare or start releases the recorder and shows the error.
                    // isRecording stays false, so the next click tries to start again.
                    try {
                        voiceRecorderFragment.recorder.prepare();
                        voiceRecorderFragment.recorder.start();
                        voiceRecorderFragment.recordButton.setImageResource(DrawableRes.ic_voice_record_stop);
                        voiceRecorderFragment.timer.start();
                        // The timer's base is set to the current elapsed realtime once it has
                        // started.
                        voiceRecorderFragment.timer.setBase(SystemClock.elapsedRealtime());
                        voiceRecorderFragment.isRecording = true;
                    } catch (Exception e) {
                        voiceRecorderFragment.recorder.release();
                        voiceRecorderFragment.recorder = null;
                        Toast.makeText(voiceRecorderFragment.getActivity(), DialogStrings.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                }
            }
        }
    }
}
