/*
 * Handles the results of configuration requests for the activity passed as host. Each callback
 * casts host to the type it needs, so a host of another type makes that callback fail with
 * ClassCastException. Errors and a standard version request show a toast. A loaded configuration
 * sets MainActivity's configuration and current staff, then its navigation header. A trial
 * registration shows a confirmation dialog.
 */
package app.onboarding;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.main.listener.NavigationHeaderInit;
import app.ui.component.AlertDialogFragment;

import config.BpmsConfiguration;

/**
 * Configuration results for three hosts; kind 1 is the standard version request of a
 * FragmentActivity, kind 2 the configuration load of MainActivity, kind 3 the trial
 * registration of a BaseActivity.
 */
public final class ConfigurationCallback extends ConfigurationCallbackWrapper {

    public final int kind;
    public final Object host;

    public ConfigurationCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onExceptionOccurred(int requestId, AsyncOperationException apiResult) {
        FragmentActivity activity = (FragmentActivity) host;
        // A finishing activity shows no toast.
        if (activity.isFinishing())
            return;
        // The server's message when it sent one as the return value, else the generic one.
        String message = apiResult != null && apiResult.serverError != null && apiResult.serverError.returnValue instanceof String
                ? (String) apiResult.serverError.returnValue : activity.getString(R.string.error_configuration_request_failed);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onConfigurationLoaded(int requestId, Configuration loaded) {
        MainActivity activity = (MainActivity) host;
        activity.configuration = BpmsConfiguration.from(loaded);
        // The fallback below reads staffList only after loadStaffList has run.
        activity.loadStaffList();
        // The default staff is chosen first; without one, the first entry of the list.
        Staff currentStaff = null;
        // The first staff flagged isDefault, in configuration order, is chosen, and later defaults
        // are ignored; a null staffs list skips straight to the fallback.
        if (activity.configuration.staffs != null) {
            for (Staff staff : activity.configuration.staffs) {
                if (staff.isDefault) {
                    currentStaff = staff;
                    break;
                }
            }
        }
        // With no default and an empty staffList, currentStaff stays null.
        if (currentStaff == null && !activity.staffList.isEmpty())
            currentStaff = activity.staffList.get(0);
        activity.currentStaff = currentStaff;
        // The navigation header is set up by a runnable posted to the navigation view, not run
        // inline here.
        activity.navigationView.post(new NavigationHeaderInit(activity, 0));
        activity.applyConfiguration(activity.configuration);
    }

    @Override
    public final void onTrialRegistered(int requestId) {
        BaseActivity activity = (BaseActivity) host;
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.messageResId = R.string.dialog__register_trial_complete;
        dialog.positiveButtonText = activity.getString(R.string.dialog__positive_button_title_confirm);
        // The confirm button runs the activity's registerTrialCompleteListener; the tag names the
        // dialog in the fragment manager.
        dialog.positiveListener = activity.registerTrialCompleteListener;
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_register_trial_complete");
    }

    @Override
    public final void onStandardVersionRequested(int requestId) {
        FragmentActivity activity = (FragmentActivity) host;
        // Unlike onExceptionOccurred, this does not check whether the activity is finishing before
        // showing the toast.
        Toast.makeText(activity, R.string.standard_version_request_sent, Toast.LENGTH_LONG).show();
    }
}
