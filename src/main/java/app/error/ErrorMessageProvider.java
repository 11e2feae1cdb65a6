package app.error;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.R;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.holder.AppLogger;
import app.network.ApiClient;
import app.ui.component.AlertFragmentBase;

/**
 * Turns a failed request into a message for the user, logs it and shows it in an error dialog.
 */
public class ErrorMessageProvider
{
    /**
     * Tag of the error dialog.
     */
    public static final String ERROR_DIALOG_TAG = "server_error_handler_tag_error_dialog";

    /**
     * The screen errors are shown on when the caller gives none.
     */
    public FragmentActivity activity;

    public void attach(FragmentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Logs the failure under the tag and shows its message; nothing is shown without a live
     * screen.
     */
    public void showError(FragmentActivity activity, final AsyncOperationException failResponse, String tag)
    {
        // Logged before any check, so the failure is recorded even when no screen can show it.
        AppLogger.getInstance().logException(tag, failResponse);

        // The caller's activity wins; the attached one is the fallback.
        final FragmentActivity host = activity != null ? activity : this.activity;
        if (host == null || host.isFinishing())
            return;

        // The dialog and its strings are built on the calling thread; only show is posted.
        final AlertFragmentBase dialog = new AlertFragmentBase();
        dialog.failure = failResponse;
        dialog.title = host.getString(R.string.server_error_handler__title);
        dialog.message = getErrorMessage(host, failResponse);
        dialog.positiveButtonText = host.getString(R.string.ok);

        // Callbacks may come from a worker thread; the dialog is shown on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Showing fails once the screen has saved its state; the dialog is then skipped.
            try {
                dialog.show(host.getSupportFragmentManager(), ERROR_DIALOG_TAG);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * The message for a failure: no network, an untrusted certificate, an empty answer, the error
     * the server described, or a general one.
     */
    public String getErrorMessage(FragmentActivity activity, AsyncOperationException failResponse)
    {
        // The checks run in order, so a failure flagged as several kinds gets the first match, the
        // network error first.
        if (failResponse.isNetworkError || failResponse.errorCode == ApiClient.NO_NETWORK_CODE)
            return activity.getString(R.string.server_error_handler__network_error);

        if (failResponse.isCertificateError)
            return activity.getString(R.string.server_error_handler__certificate_error,
                    failResponse.certificateErrorMessage != null ? failResponse.certificateErrorMessage : "");

        if (failResponse.isEmptyResponse)
            return activity.getString(R.string.server_error_handler__empty_response);

        // The server's own text of the error comes first; without it, its reference code is shown.
        if (failResponse.serverError != null)
        {
            Object returnValue = failResponse.serverError.returnValue;
            // A blank returnValue, or one that is not a String, falls back to the reference code.
            if (returnValue instanceof String && !((String) returnValue).trim().isEmpty())
                return (String) returnValue;
            return activity.getString(R.string.server_error_handler__server_error, failResponse.serverError.referenceCode);
        }

        return activity.getString(R.string.server_error_handler__unknown_error);
    }
}
