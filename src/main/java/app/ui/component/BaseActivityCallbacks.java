/*
 * Routes the results of the account check and the update check back to a BaseActivity. A passed
 * account check lets the activity proceed; a failed one is logged and finishes it. A finished
 * update check refreshes the main menu and offers any newer version, and exceptions from the
 * update check are only logged.
 */
package app.ui.component;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.holder.AppLogger;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;

import com.jaltetec.didgah.common.ui.BaseActivity;

import account.AuthListener;

public final class BaseActivityCallbacks implements AuthListener, AppUpdateCallback {

    public final BaseActivity activity;

    public BaseActivityCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.proceed();
    }

    @Override
    public void onError(AsyncOperationException failure) {
        AppLogger.getInstance().logException("BaseActivity.checkForAccountExistence()", failure);
        this.activity.finish();
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo result) {
        // The main screen's drawer marks Changes history from the version the check just stored.
        if (this.activity instanceof MainActivity && !((MainActivity) this.activity).staffListExpanded)
            ((MainActivity) this.activity).updateNavigationMenu();
        // A null result, or one without a new version, shows nothing.
        if (result != null && result.hasNewVersion)
            this.activity.showAppUpdateDialog(result);
    }

    @Override
    public void onExceptionOccurred(int resultCode, AsyncOperationException failure) {
        AppLogger.getInstance().logException("BaseActivity.$appUpdateCallback().onExceptionOccurred", failure);
    }
}
