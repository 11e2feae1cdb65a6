package app.log;

import androidx.fragment.app.FragmentActivity;

import app.ui.component.AddFileHelper;
import app.util.DocumentInfo;

import ddm.field.FormState;

/**
 * Checks again whether a picked or recorded file can be attached (kind 5); see
 * {@link AddFileHelper#attachFileWhenReady}.
 */
public final class FileCheckRunnable implements Runnable {
    public final FragmentActivity activity;
    public final DocumentInfo documentInfo;
    public final FormState presenter;
    public final int kind;

    public FileCheckRunnable(FragmentActivity activity, DocumentInfo documentInfo, FormState presenter, int kind) {
        this.activity = activity;
        this.documentInfo = documentInfo;
        this.presenter = presenter;
        this.kind = kind;
    }

    /**
     * Meant to run later, after a wait. Once the activity is finishing it does nothing, so no
     * attach step touches a closing screen.
     */
    @Override
    public void run() {
        // The activity may have gone while waiting.
        if (!activity.isFinishing()) {
            AddFileHelper.attachFileWhenReady(activity, documentInfo, presenter);
        }
    }
}
