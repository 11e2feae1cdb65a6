package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import account.AuthListener;

import app.holder.AppLogger;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.DidgahUrls;

/**
 * Receives the new auth token that a 401 response asked for, and then sends the handler's request
 * again.
 */
public final class TokenRefreshListener implements AuthListener {

    public final NetworkHandler handler;

    public TokenRefreshListener(final NetworkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(AsyncOperationException result) {
        // Status 2000 means login is running. The request is sent again 10 s later on the main
        // looper and no error is reported.
        if (result.exceptionType == 2000) {
            // The handler is built on the main looper, so resend runs on the main thread whichever
            // thread reported the error. No count is kept: every 2000 result schedules one more
            // resend.
            new Handler(Looper.getMainLooper()).postDelayed(this::resend, 10000L);
            AppLogger.getInstance().logDebug("NetworkHandlerAsync.onExceptionOccurred()",
                    "Login is in progress. Wait for 10 seconds.");
            return;
        }

        AsyncOperationException.ServerError serverError = result.serverError;
        // Only kernel errors (all-zero software GUID) tell that the account is no longer valid:
        // codes 10-14 and 23 mean the user changed, 25 that the account is gone.
        if (serverError == null || !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(serverError.referenceSoftwareGuid)) {
            // A null serverError lands here as well.
            handler.handleError(result);
            return;
        }

        switch (serverError.referenceCode) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 23:
                handler.hideProgress();
                handler.removeAccountData(2);
                break;
            case 25:
                handler.hideProgress();
                handler.removeAccountData(0);
                break;
            // Other kernel codes are handled as ordinary errors.
            default:
                handler.handleError(result);
                break;
        }
    }

    @Override
    public void onSuccess() {
        // The new token becomes the session cookie, and the server URLs are built again.
        Context context = (Context) handler.p;
        if (context != null) {
            BaseApplication.initAccount((Application) context.getApplicationContext());
        }
        // Both branches cast the application to BaseApplication. Any other Context gets the
        // account but no URL reload.
        if (context instanceof Application) {
            DidgahUrls.loadVersionPaths((Application) context);
            ((BaseApplication) context).initAnalytics(true);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DidgahUrls.loadVersionPaths(activity.getApplication());
            ((BaseApplication) activity.getApplication()).initAnalytics(true);
        }

        // A screen whose modules are no longer available sends nothing.
        if (!(context instanceof BaseActivity) || ((BaseActivity) context).checkModulesAvailable()) {
            // A context that is not a BaseActivity, such as the application, always sends.
            handler.sendRequest();
        }
    }

    /**
     * Sends the request again with the account's current token.
     */
    private void resend() {
        // Unlike onSuccess, this reloads no URLs, restarts no analytics and does no modules check.
        Context context = (Context) handler.p;
        if (context != null) {
            BaseApplication.initAccount((Application) context.getApplicationContext());
        }
        // Sent even when there is no context.
        handler.sendRequest();
    }
}
