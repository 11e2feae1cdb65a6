/*
 * Volley request whose reply is delivered as text to a NetworkHandler. The ApiClient constructors
 * choose the mode and record it in requestType: a GET for a ConfigurationHandler, or a POST with
 * no body for a NetworkHandler. Headers come from the ApiClient, each reply passes through
 * ApiClient.processHeaders, and deliverResponse forwards the string to the handler's onResponse.
 */
package app.network;

import com.jaltetec.didgah.common.configuration.ConfigurationHandler;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Request with a plain string response.
 */
public final class NetworkStringRequest extends Request {

    public final NetworkHandler handler;
    /**
     * Guards the read of handler in deliverResponse.
     */
    public final Object lock = new Object();
    public int requestType = 0;
    /**
     * Set only by the two ApiClient constructors; getHeaders reads it for every request.
     */
    public ApiClient manager;

    public NetworkStringRequest(final ApiClient manager, final String url, final ConfigurationHandler configuration, final ErrorListener listener) {
        this(0, url, configuration, listener);
        this.manager = manager;
        this.requestType = 0;
    }

    public NetworkStringRequest(final ApiClient manager, final String url, final NetworkHandler handler, final ErrorListener listener) {
        this(1, url, handler, listener);
        this.manager = manager;
        this.requestType = 1;
    }

    public NetworkStringRequest(final int method, final String url, final NetworkHandler handler, final ErrorListener listener) {
        super(method, url, listener);

        this.handler = handler;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // In POST mode (type 1) the body is null, so nothing is written; GET uses Volley's default
        // body.
        return requestType == 1 ? null : super.getBody();
    }

    @Override
    public final void deliverResponse(Object response) {
        final NetworkHandler currentHandler;
        synchronized (lock) {
            currentHandler = handler;
        }
        if (currentHandler != null) {
            currentHandler.onResponse(response);
        }
    }

    @Override
    public final Map getHeaders() {
        switch (requestType) {
            case 1:
                // Both request types build their headers with buildHeaders(false).
                return manager.buildHeaders(false);
            default:
                return manager.buildHeaders(false);
        }
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        switch (requestType) {
            case 1: {
                final String utfDefault = new String(response.data);
                // A 200 with an empty body is rebuilt with a fresh empty byte array before
                // parsing, keeping the status, headers and notModified.
                if (response.statusCode == HttpURLConnection.HTTP_OK && utfDefault.isEmpty()) {
                    response = new NetworkResponse(response.statusCode, "".getBytes(), response.headers, response.notModified);
                }
                ApiClient.processHeaders(response);
                return parseResponse(response);
            }
            default:
                ApiClient.processHeaders(response);
                return parseResponse(response);
        }
    }

    public final Response parseResponse(final NetworkResponse headers) {
        String parsed;
        final byte[] data = headers.data;
        try {
            // The charset comes from Content-Type, with UTF-8 as the default; an unsupported
            // charset falls back to the platform default, so this parser always returns success.
            parsed = new String(data, HttpHeaderParser.parseCharset(headers.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(headers));
    }
}
