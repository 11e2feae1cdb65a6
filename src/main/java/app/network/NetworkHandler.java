/*
 * Base for callbacks that turn Volley replies into app actions. Each instance takes an id from the
 * shared counter and stays in the static registry until a response or error arrives. Good replies
 * pass through handleOkResponse, which may wipe the account or force a logout from ApiClient state
 * before handleResult runs. Errors are checked for control headers, a single 408 resend and a 401
 * token refresh before onFailure. ProgressDismissMode decides when the shared dialog is shown and
 * hidden, and updateAccountData prepares the account before calling sendRequest.
 */
package app.network;

import app.ui.component.ProgressDialogFragment;
import app.util.AppUtils;

import account.AccountUtils;
import account.LogoutCallback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.DidgahUrls;

import resources.DialogStrings;

import androidx.collection.SparseArrayCompat;

import provider.CachedConfigProvider;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Base class for network callbacks. Manages the progress dialog and handles the control headers
 * sent by the server.
 */
public abstract class NetworkHandler extends NetworkHandlerAsync implements Response.Listener, Response.ErrorListener {

    /**
     * Tag used for Network Handler progress dialog.
     */
    static final String PROGRESS_DIALOG_TAG = "tag_network_handler_progress_dialog";

    /**
     * ClearSessionAbandonFlagHandler reads this to choose between restarting the app and resending
     * the owner's request.
     */
    public final boolean redirectToLoginEnabled;

    /**
     * Handlers waiting for a reply, keyed by their id; onResponse and onErrorResponse remove the
     * entry when the reply arrives.
     */
    public static final SparseArrayCompat registry = new SparseArrayCompat();
    /**
     * Each constructor takes the current value and then increments it, so the first handler gets
     * id 0 and the next gets 1.
     */
    public static int nextId = 0;

    public final boolean remoteWipeEnabled;
    public final boolean clearCacheEnabled;
    public final boolean loginRetryEnabled;
    /**
     * Set after the first 408 so that a later timeout is reported as an error instead of being
     * resent.
     */
    public boolean timeoutResent;
    /**
     * Set by updateAccountData when the mode shows progress; when it is null, hideProgress instead
     * looks the dialog up by tag in the activity.
     */
    public ProgressDialogFragment progressDialog;
    public ProgressDismissMode progressMode;

    public NetworkHandler(final Context context) {
        this(context, ProgressDismissMode.DO_NOTHING, 0);
    }

    public NetworkHandler(final Context context, final ProgressDismissMode progressMode, final int reserved) {
        super();
        // p holds the context that the rest of the class casts back to Context, and it may be
        // null.
        p = context;
        clearCacheEnabled = true;
        loginRetryEnabled = true;
        redirectToLoginEnabled = true;
        remoteWipeEnabled = true;
        this.progressMode = progressMode;
        // o keeps this handler's registry key for the later remove calls.
        o = nextId++;
        // A null mode falls back to DO_NOTHING, so later calls on progressMode always have a
        // value.
        if (progressMode == null) {
            this.progressMode = ProgressDismissMode.DO_NOTHING;
        }
        // Registered here and removed only when a response or error arrives.
        registry.put(o, this);
    }

    /**
     * Dismisses progress dialog if it is available.
     *
     * @param activity the activity containing progress dialog
     */
    public static void dismissProgressDialog(final FragmentActivity activity) {
        if (activity == null)
            return;

        // The lookup is by tag, so it finds whichever handler's dialog is showing in this
        // activity.
        final ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (progressDialogFragment != null) {
            try {
                progressDialogFragment.dismissAllowingStateLoss();
            } catch (Exception e) {
                // This can happen if this method is called just before the activity is finished
                // or paused.
            }
        }
    }

    public abstract void handleResult(final Object result);

    /**
     * Shows progress dialog in the context.
     *
     * @param context the context.
     * @return the progress dialog, or null if the context is not an activity.
     */
    public static ProgressDialogFragment showProgressDialog(final Context context) {
        if (!(context instanceof FragmentActivity)) {
            // Not an activity, so no dialog can be shown.
            return null;
        }
        // if the dialog is showing, we don't want to show another dialog
        final ProgressDialogFragment previousProgressDialog = (ProgressDialogFragment)
                ((FragmentActivity) context).getSupportFragmentManager()
                        .findFragmentByTag(PROGRESS_DIALOG_TAG);
        // An existing tagged dialog is reused only while it is showing; otherwise a new fragment
        // is created and shown.
        if (previousProgressDialog != null) {
            if (previousProgressDialog.isDialogShowing()) {
                return previousProgressDialog;
            }
        }
        final ProgressDialogFragment fragment = new ProgressDialogFragment();
        //Set the progress dialog message.
        fragment.message = context.getString(DialogStrings.progress_dialog_title);
        //Update the message of an already created dialog
        if (fragment.progressDialog != null) {
            fragment.progressDialog.setMessage(fragment.message);
        }
        try {
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
        } catch (final Exception e) {
            // This can happen if this method is called just before the activity is finished or paused. So we can ignore it.
        }
        // The fragment is returned even when show threw, so the caller may hold a dialog that
        // never appeared.
        return fragment;
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                // This can happen if this method is called just before the activity is finished or paused.
            }
        } else {
            if (p instanceof FragmentActivity) {
                dismissProgressDialog((FragmentActivity) p);
            }
        }
    }

    @Override
    public final void onResponse(final Object result) {
        // Remove this handler from the registry of pending handlers
        registry.remove(o);

        final Context context = (Context) p;

        // With a null context the reply is dropped; neither handleOkResponse nor handleResult
        // runs.
        if (context == null) {
            return;
        }

        // The 500 ms delay is posted to the main looper, so hiding the dialog and handling the
        // result both happen on the main thread after that pause.
        if (progressMode.shouldHideProgressOnOk()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                hideProgress();
                handleOkResponse(result);
            }, 500L);
            return;
        }

        handleOkResponse(result);
    }

    /**
     * Processing callbacks
     *
     * @param reqEx the request error
     */
    @Override
    public final void onErrorResponse(final VolleyError reqEx) {
        // Remove this handler from the registry of pending handlers
        registry.remove(o);

        final Context context = (Context) p;

        // A null context drops the error without calling onFailure. Otherwise the checks run in
        // order and the first match wins: remote-wipe header, ClearCache header, CacheTime header,
        // first 408, then 401; anything else reaches handleError.
        if (context == null) {
            return;
        } else {
            //Remote wipe operation
            if (remoteWipeEnabled && reqEx != null && reqEx.networkResponse != null &&
                    reqEx.networkResponse.headers != null && reqEx.networkResponse.headers.get("remote-wipe") != null
                    && ((String) reqEx.networkResponse.headers.get("remote-wipe")).contains("true")) {
                // The header value only has to contain "true"; the account is then removed with
                // cause 1 and onFailure is not called.
                hideProgress();

                removeAccountData(1);

                return;
            }

            //Clear cache operation
            if (clearCacheEnabled && reqEx != null && reqEx.networkResponse != null &&
                    reqEx.networkResponse.headers != null && reqEx.networkResponse.headers.get("ClearCache") != null
                    && ((String) reqEx.networkResponse.headers.get("ClearCache")).contains("true")) {
                hideProgress();

                final Application application = d();
                // Without an application object the cache reset stops here, and the error is not
                // reported.
                if (application == null)
                    return;

                BaseApplication baseApplication = (BaseApplication) application;

                baseApplication.clearData(false, true);

                AccountUtils.excludeModules(application, "config_changed", baseApplication.getModules());

                // The new handler takes this one as owner. Its success restarts the app or resends
                // this request, and its failure reaches this handler's onFailure.
                final ClearSessionAbandonFlagHandler clearSessionAbandonFlagHandler = new ClearSessionAbandonFlagHandler(this, context);
                clearSessionAbandonFlagHandler.updateAccountData();

                return;
            }

            if (reqEx != null && reqEx.networkResponse != null && reqEx.networkResponse.headers != null
                    && f((String) reqEx.networkResponse.headers.get("CacheTime"))) {
                // When f returns true for the CacheTime header value, the user is forced out
                // instead of the error being reported.
                hideProgress();

                forceLogout();

                return;
            }

            // A 408 resends the same request once; a second 408 is handed on as the error.
            if (!timeoutResent && reqEx != null && reqEx.networkResponse != null && reqEx.networkResponse.statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                timeoutResent = true;
                sendRequest();
                return;
            }

            if (loginRetryEnabled && reqEx != null && reqEx.networkResponse != null && reqEx.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                final String username = AccountUtils.getAccountName(context);
                if (username != null) {
                    // The token refresh runs for the stored account name with a
                    // TokenRefreshListener holding this handler; onFailure is not called here.
                    AccountUtils.refreshAuthToken(context, username, new TokenRefreshListener(this));
                    return;
                }
                // Without an account name, the 401 is turned into an IllegalStateException and
                // passed to handleError.
                handleError(new IllegalStateException("There is no account name. Cannot login."));
                return;
            }
        }

        //Default Operation
        handleError(reqEx);
    }

    /**
     * Cause 2 also inserts into USER_CHANGED_URI. For any cause, when an account exists,
     * ACCOUNT_URI gets an insert with account set to 1 before AccountManager removes the account,
     * and LogoutCallback receives the cause.
     */
    public final void removeAccountData(final int removalCause) {
        final Context context = (Context) p;
        if (context == null) {
            return;
        }
        if (removalCause == 2) {
            context.getContentResolver().insert(CachedConfigProvider.USER_CHANGED_URI, new ContentValues());
        }

        final ArrayList<String> packageNames = AccountUtils.mobileAppPackages;
        final AccountManager accountManager = AccountManager.get(context);
        final Account account = AccountUtils.getAccount(context);
        if (account != null) {
            final ContentValues values = new ContentValues();
            values.put("account", Integer.valueOf(1));
            context.getContentResolver().insert(CachedConfigProvider.ACCOUNT_URI, values);
            accountManager.removeAccount(account, new LogoutCallback(context, removalCause), null);
        }
    }

    /**
     * Method called after a successful response.
     */
    public final void handleOkResponse(final Object result) {
        // A remote-wipe flag recorded by ApiClient takes precedence over the reply: the account is
        // removed and handleResult is skipped.
        if (remoteWipeEnabled && ApiClient.remoteWipe) {
            removeAccountData(1);
            return;
        }

        // ApiClient.cacheTime goes through the same f check used for the CacheTime error header.
        if (f(ApiClient.cacheTime)) {
            forceLogout();
        } else {
            handleResult(result);
        }
    }

    /**
     * Method called after a failure response.
     */
    public final void handleError(final Exception exception) {
        // The mode decides whether the dialog is hidden, but onFailure runs in every case.
        if (progressMode.shouldHideProgressOnError()) {
            hideProgress();
        }

        onFailure(exception);
    }

    /**
     * Starts a request: shows the dialog if the mode calls for it, runs initAccount unless a login
     * is marked in progress (then only sets up missing server URLs), and finally calls
     * sendRequest.
     */
    public final void updateAccountData() {
        final Context context = (Context) p;
        if (context == null) {
            return;
        }

        if (progressMode.shouldShowProgress()) {
            progressDialog = showProgressDialog(context);
        }

        final Account account = AccountUtils.getAccount(context);
        // The flag is stored as text; only a value that parses as true skips initAccount.
        if (account == null || !Boolean.parseBoolean(AccountManager.get(context).getUserData(account, "login_in_progress"))) {
            BaseApplication.initAccount((Application) context.getApplicationContext());
        } else {
            if (DidgahUrls.serverAddress == null) {
                DidgahUrls.initServerUrls((Application) context.getApplicationContext());
            }
        }

        sendRequest();
    }

    /**
     * Logs out, excludes modules under "force_logout", then restarts the app; with a null context
     * only the logout and exclusion happen.
     */
    public final void forceLogout() {
        final Context context = (Context) p;
        final Application application = d();

        // Without an application object nothing happens, not even the restart.
        if (application == null)
            return;

        final BaseApplication baseApplication = (BaseApplication) application;

        baseApplication.logout(true);

        AccountUtils.excludeModules(application, "force_logout", baseApplication.getModules());

        if (context != null) {
            context.startActivity(AppUtils.createRestartIntent(context));
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
