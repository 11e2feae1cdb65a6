/*
 * Callback that resends a typed request. accept receives the new URL and calls
 * ApiClient.sendRequest with the stored response class, listeners, cache flag and request id.
 */
package app.network;

import callback.ValueConsumer;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;

/**
 * Sends the typed request again to the URL it receives in {@link #accept(Object)}.
 */
public final class JsonResponseHandler implements ValueConsumer {
    public final ApiClient manager;
    public final Class responseType;
    public final Response.Listener listener;
    public final ErrorListener delegate;
    public final boolean cacheEnabled;
    public final int requestId;

    public JsonResponseHandler(final int requestId, final Class responseType, final ErrorListener delegate,
                               final Response.Listener callback, final ApiClient manager, final boolean cacheEnabled) {
        this.manager = manager;
        this.responseType = responseType;
        this.listener = callback;
        this.delegate = delegate;
        this.cacheEnabled = cacheEnabled;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object o) {
        // Reusing requestId and cacheEnabled gives the retry the original request's settings; an
        // argument that is not a String fails the cast.
        manager.sendRequest((String) o, responseType, listener, delegate, cacheEnabled, requestId);
    }
}
