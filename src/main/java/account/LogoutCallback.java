/*
 * Clears local state once the AccountManager call it is passed to completes. It empties the cached
 * config list through CachedConfigProvider and broadcasts a clear request carrying mode to each
 * package in AccountUtils.mobileAppPackages. When the context is an Activity, it then starts the
 * restart intent and finishes that activity. The future's Boolean result is not read, so these
 * steps run whatever it holds.
 */
package account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import provider.CachedConfigProvider;

import app.util.AppUtils;

public final class LogoutCallback implements AccountManagerCallback<Boolean> {

    public final Context context;
    /**
     * Sent unchanged as the "key_mode" extra of every clear broadcast.
     */
    public final int mode;

    public LogoutCallback(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        clearConfigListCache(context);
        clearSyncData(context);

        if (context instanceof Activity) {
            context.startActivity(AppUtils.createRestartIntent(context));
            ((Activity) context).finish();
        }
    }

    private void clearConfigListCache(Context context) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("account", 0);

            context.getContentResolver().insert(CachedConfigProvider.CLEAR_URI, values);
        }
    }

    private void clearSyncData(Context context) {
        if (context == null)
            return;

        for (String packageName : AccountUtils.mobileAppPackages) {
            try {
                Intent clearIntent = new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER")
                        .setPackage(packageName)
                        .putExtra("key_mode", mode);

                // Each send is wrapped on its own, so a failure for one package does not stop the
                // broadcasts to the rest.
                context.sendBroadcast(clearIntent);
            } catch (Exception ignore) {
            }
        }
    }
}
