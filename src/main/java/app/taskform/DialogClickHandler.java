/*
 * One dialog button listener shared by several screens: the constructor's kind picks the action,
 * and onClick casts target to the type that action needs. A kind paired with a non-null target of
 * another type throws ClassCastException on click. The actions are confirming task completion,
 * closing the editor, sending a standard version request, hiding the soft keyboard, and stopping a
 * voice recording before finishing its activity.
 */
package app.taskform;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.ui.component.FormFieldViewHolder;
import app.ui.component.VoiceRecorderFragment;
import editor.CkEditorFragment;
import app.error.ErrorMessageProvider;
import app.onboarding.ConfigurationCallback;
import app.util.AppUtils;

/**
 * Dialog click listener whose action is chosen by {@link #kind}.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the action in onClick; a value other than 0, 1 and 3 to 5 does nothing.
     */
    public final int kind;
    /**
     * Declared as Object; its runtime type must match kind as listed in onClick.
     */
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: // TaskFormFragment: confirm completing the task
                ((TaskFormFragment) target).save(true);
                break;
            case 1: { // CkEditorFragment: pop the back stack and close the dialog
                Fragment f = (CkEditorFragment) target;
                // A detached fragment makes the click do nothing, and the dialog is not dismissed
                // here.
                if (f.getActivity() != null) {
                    f.getActivity().getSupportFragmentManager().popBackStackImmediate();
                    dialog.dismiss();
                }
                break;
            }
            case 3: { // standard version request
                FragmentActivity activity = (FragmentActivity) target;
                // A null activity skips the request; otherwise it is sent with code 0 and a
                // ConfigurationCallback of kind 1 bound to the same activity.
                if (activity != null) Configuration.sendStandardVersionRequest(
                        0,
                        activity,
                        new ConfigurationCallback(1, activity));
                break;
            }
            case 4: { // FormFieldViewHolder: hide soft input
                FormFieldViewHolder holder = (FormFieldViewHolder) target;
                // The keyboard is hidden only while the holder is attached to an activity.
                if (holder.getActivity() != null) {
                    AppUtils.hideSoftInput(holder.inputView);
                }
                break;
            }
            case 5: { // VoiceRecorderFragment: stop recording and finish
                VoiceRecorderFragment f = (VoiceRecorderFragment) target;
                if (f.getActivity() != null) {
                    // The timer is stopped before the recorder, the recorder is released and
                    // cleared so the fragment holds no stale instance, and the activity is
                    // finished last.
                    f.timer.stop();
                    f.recorder.stop();
                    f.recorder.release();
                    f.recorder = null;
                    f.getActivity().finish();
                }
                break;
            }
        }
    }

    /**
     * Builds a kind 3 handler whose target is the given activity.
     */
    public DialogClickHandler(ErrorMessageProvider provider, FragmentActivity activity) {
        this.kind = 3;
        this.target = activity;
    }
}
