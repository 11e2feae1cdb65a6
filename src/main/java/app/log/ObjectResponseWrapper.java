package app.log;

import app.network.ApiClient;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Error listener that follows a redirect and then posts the object again, with the same response
 * class.
 */
public final class ObjectResponseWrapper implements ErrorListener {

    public final ApiClient manager;
    public final ErrorListener delegate;
    public final Object payload;
    public final Class responseType;
    public final Response.Listener listener;

    public ObjectResponseWrapper(final ApiClient manager, final ErrorListener delegate, final Object payload,
                                 final Class responseType, final Response.Listener callback) {
        this.manager = manager;
        this.delegate = delegate;
        this.payload = payload;
        this.responseType = responseType;
        this.listener = callback;
    }

    /**
     * The resent request gets delegate, not this wrapper, as its error listener, so this wrapper
     * follows at most one redirect. location is cast to String.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors of the resent request still reach the original listener.
        ApiClient.followRedirect(error, delegate, location -> manager.postObject((String) location, payload, responseType, listener, delegate));
    }
}
