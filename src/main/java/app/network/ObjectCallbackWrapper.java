/*
 * Turns a failed object post into a retry. onErrorResponse passes the error to
 * ApiClient.followRedirect with an ObjectResponseHandler, which posts the same payload again with
 * the same listeners to the URL it is given.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Error listener that follows a redirect and then posts the object again.
 */
public final class ObjectCallbackWrapper implements ErrorListener {

    public final Object payload;
    public final ErrorListener delegate;
    public final Response.Listener listener;
    public final ApiClient networkHandler;

    public ObjectCallbackWrapper(final Object payload, final ErrorListener delegate,
                                 final Response.Listener callback, final ApiClient networkHandler) {
        this.payload = payload;
        this.delegate = delegate;
        this.listener = callback;
        this.networkHandler = networkHandler;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The same delegate goes both to followRedirect and to the retry handler.
        ApiClient.followRedirect(error, delegate, new ObjectResponseHandler(payload, delegate, listener, networkHandler));
    }
}
