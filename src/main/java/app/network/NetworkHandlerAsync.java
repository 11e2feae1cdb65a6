package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;

/**
 * Base of every network request task: holds the context the request runs for and its id, and
 * declares the send and failure hooks that {@link NetworkHandler} drives.
 */
public abstract class NetworkHandlerAsync {

    /**
     * The context the request runs for: an activity, or the application for background work.
     */
    public Object p;

    /**
     * Id of this handler in {@link NetworkHandler#registry}.
     */
    public int o;

    /**
     * Sends the request; the response comes back to the handler's listeners. Callers start a
     * request with {@link NetworkHandler#updateAccountData()}, which prepares the session first.
     */
    public abstract void sendRequest();

    /**
     * Called once when the request has failed and no control header handled the failure.
     */
    public abstract void onFailure(Exception e);

    /**
     * The application of the context, or null when there is no context.
     */
    public final Application d() {
        // The order matters because Application and Activity are both Contexts. Any other Context
        // goes through getApplicationContext, whose result is cast to Application.
        if (p instanceof Application) {
            return (Application) p;
        }
        if (p instanceof Activity) {
            return ((Activity) p).getApplication();
        }
        if (p instanceof Context) {
            return (Application) ((Context) p).getApplicationContext();
        }
        return null;
    }

    /**
     * Whether the server's CacheTime header tells that the session's cached data is of another
     * time than the one stored at sign-in, which ends the session. A missing header or a missing
     * stored time ends nothing.
     */
    public final boolean f(final String cacheTime) {
        // A null or empty header never ends the session.
        if (TextUtils.isEmpty(cacheTime)) {
            return false;
        }

        final Application application = d();
        // Without a BaseApplication there is no stored time to compare, so nothing ends.
        if (!(application instanceof BaseApplication)) {
            return false;
        }

        final String storedCacheTime = ((BaseApplication) application).cacheTime;
        // Both sides are trimmed. "123 " against "123" gives false; "124" against "123" gives
        // true.
        return !TextUtils.isEmpty(storedCacheTime) && !TextUtils.equals(cacheTime.trim(), storedCacheTime.trim());
    }
}
