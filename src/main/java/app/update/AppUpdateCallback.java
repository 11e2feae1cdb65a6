package app.update;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Gets the answer of an update check (null when the site sent nothing).
 */
public interface AppUpdateCallback {

    void onUpdateChecked(AppUpdateInfo appUpdateInfo);

    /**
     * Called in place of onUpdateChecked when the check fails.
     */
    void onExceptionOccurred(int requestCode, AsyncOperationException apiResult);
}
