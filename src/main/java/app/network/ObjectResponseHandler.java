/*
 * Callback that repeats an object post: accept takes a URL and hands it, with the stored payload,
 * listener and error listener, to ApiClient.postObjectNoClass.
 */
package app.network;

import callback.ValueConsumer;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;

/**
 * Posts the object again to the URL it receives in {@link #accept(Object)}.
 */
public final class ObjectResponseHandler implements ValueConsumer {
    public final ApiClient manager;
    public final Object payload;
    public final Response.Listener listener;
    public final ErrorListener delegate;

    public ObjectResponseHandler(final Object payload, final ErrorListener delegate,
                                 final Response.Listener callback, final ApiClient manager) {
        this.manager = manager;
        this.payload = payload;
        this.listener = callback;
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object o) {
        ErrorListener currentDelegate = this.delegate;
        // An argument that is not a String fails this cast with ClassCastException.
        manager.postObjectNoClass((String) o, payload, listener, currentDelegate);
    }
}
