package app.network;

import http.ErrorListener;
import http.HttpError;
import http.ResponseListener;

/**
 * Error listener that follows a redirect and then posts the object again.
 */
public final class ObjectCallbackWrapper implements ErrorListener {

    public final Object payload;
    public final ErrorListener delegate;
    public final ResponseListener listener;
    public final ApiClient networkHandler;

    public ObjectCallbackWrapper(final Object payload, final ErrorListener delegate,
                                 final ResponseListener callback, final ApiClient networkHandler) {
        this.payload = payload;
        this.delegate = delegate;
        this.listener = callback;
        this.networkHandler = networkHandler;
    }

    @Override
    public final void onErrorResponse(HttpError error) {
        // Same as the typed wrapper, but the original payload is posted again instead.
        ApiClient.followRedirect(error, delegate, new ObjectResponseHandler(payload, delegate, listener, networkHandler));
    }
}
