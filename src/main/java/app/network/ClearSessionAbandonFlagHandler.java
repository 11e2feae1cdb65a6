/*
 * Clears the server's session abandon flag on behalf of a waiting owner handler. On success it
 * either restarts the app or sends the owner's request again, depending on the owner's
 * redirectToLoginEnabled. On failure it logs the error and passes the exception to the owner's
 * onFailure.
 */
package app.network;

import android.app.Activity;
import android.content.Context;

import app.holder.AppLogger;
import app.util.AppUtils;

import com.jaltetec.didgah.common.version.DidgahUrls;

/**
 * Calls the ClearSessionAbandonFlag action on the server. On success it either restarts the app
 * or repeats the owner's request.
 */
public final class ClearSessionAbandonFlagHandler extends NetworkHandler {

    public final NetworkHandler owner;

    public ClearSessionAbandonFlagHandler(final NetworkHandler ownerNetworkHandler, final Context context) {
        super(context);
        this.owner = ownerNetworkHandler;
    }

    @Override
    public final void sendRequest() {
        final String url = DidgahUrls.kernelUrl + "/mobile/authentication/ClearSessionAbandonFlag";

        ApiClient.getInstance((Context) p).fetchConfiguration(url, this, this);
    }

    @Override
    public final void handleResult(final Object result) {
        final Context context = (Context) p;

        // NetworkHandler's constructor always sets this final flag to true, so with the shown
        // constructors the restart branch is the one taken.
        if (owner.redirectToLoginEnabled) {
            context.startActivity(AppUtils.createRestartIntent(context));

            // finish is called only when the context is an Activity; any other context just starts
            // the restart intent.
            if (context instanceof Activity)
                ((Activity) context).finish();
        } else {
            owner.sendRequest();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        AppLogger.getInstance().logError("NetworkHandlerAsync.clearSessionAbandonFlag()", "Failed to clear session abandon flag.");
        owner.onFailure(e);
    }
}
