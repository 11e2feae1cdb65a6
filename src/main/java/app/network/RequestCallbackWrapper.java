/*
 * Error listener for a typed request that redirects and retries. Each error goes to
 * ApiClient.followRedirect with a JsonResponseHandler built from the same id, response class,
 * listeners and cache flag, which resends the request to the URL it receives.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Error listener that follows a redirect and then sends the typed request again.
 */
public final class RequestCallbackWrapper implements ErrorListener {

    public final int requestId;
    /**
     * The class that the retried response is converted to.
     */
    public final Class responseKind;
    public final ErrorListener delegate;
    public final Response.Listener listener;
    public final boolean cacheEnabled;
    public final ApiClient networkHandler;

    public RequestCallbackWrapper(final int requestId, final Class responseKind, final ErrorListener delegate, final Response.Listener callback,
                                  final ApiClient networkHandler, final boolean cacheEnabled) {
        this.networkHandler = networkHandler;
        this.delegate = delegate;
        this.responseKind = responseKind;
        this.listener = callback;
        this.cacheEnabled = cacheEnabled;
        this.requestId = requestId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient.followRedirect(error, delegate, new JsonResponseHandler(requestId, responseKind, delegate, listener, networkHandler, cacheEnabled));
    }
}
