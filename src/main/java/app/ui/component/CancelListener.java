/*
 * Reacts to a cancelled dialog in one of three ways picked by action: it finishes the activity,
 * clears a permission fragment's pending permission lists, or, for an update dialog, finishes the
 * activity of a forced pending update.
 */
package app.ui.component;

import android.content.DialogInterface;

import app.update.AppUpdateInfo;
import app.update.PendingUpdate;
import app.update.AppUpdateDialog;

import com.jaltetec.didgah.common.ui.BaseActivity;

/**
 * The action fixes the type of target: 0 expects a BaseActivity, 1 a PermissionRequestFragment,
 * and any other value an AppUpdateDialog.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final Object target;


    public CancelListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (action) {
            case 0:
                ((BaseActivity) this.target).finish();
                break;
            case 1:
                PermissionRequestFragment f = (PermissionRequestFragment) this.target;
                // The rationale and denied lists are cleared only while the fragment is attached.
                if (f.getActivity() != null){
                    String[] permissions = (String[]) f.rationalePermissions.toArray(new String[0]);
                    f.rationalePermissions = null;
                    f.deniedPermissions = null;
                }
                break;
            default:
                AppUpdateDialog c = (AppUpdateDialog) this.target;
                PendingUpdate updatePending = c.pendingRequest;
                // Cancelling an optional update leaves the activity running; cancelling a forced
                // one finishes it.
                if (updatePending != null && ((AppUpdateInfo) updatePending.info).forced)
                    ((BaseActivity) updatePending.activity).finish();
                break;
        }
    }
    
}
