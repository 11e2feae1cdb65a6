/*
 * Volley request that writes a payload as a JSON body and turns the reply into either a typed
 * object or a raw string. The constructor sets the mode: a POST with a typed response, a GET with
 * a typed response and a caller-chosen kind, or a POST whose string reply goes to a separate
 * listener. Each reply goes through ApiClient.processHeaders and then parseResponse.
 * deliverResponse then routes a string result to stringListener when one is set, and anything else
 * to listener.
 */
package app.network;

import json.JsonConverter;
import json.JsonConverterBuilder;
import json.JsonException;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends and receives JSON.
 */
public final class JsonRequest extends Request {

    /**
     * When null, parseResponse returns the decoded body text instead of converting it to an
     * object.
     */
    public final Class responseClass;
    public final HashMap headers;
    public final Response.Listener listener;
    public final JsonConverter gson;
    /**
     * Set only by the two POST constructors; the GET constructor leaves it null, so getBody
     * returns null and no body is sent.
     */
    public String jsonBody;
    /**
     * Set to 0 by the first constructor, to 3 by the third, and to the caller's value by the GET
     * constructor; parseNetworkResponse handles every value the same way.
     */
    public final int responseKind;
    public Response.Listener stringListener;

    public JsonRequest(final String url, final Object payload, final Class responseType, final HashMap headers, final Response.Listener callback,
                       final ErrorListener listener, final boolean deserializeNulls) {
        // Method 1 is Volley's POST.
        super(1, url, listener);
        this.responseKind = 0;

        this.responseClass = responseType;
        this.headers = headers;
        this.listener = callback;

        if (deserializeNulls) {
            final JsonConverterBuilder gsonBuilder = new JsonConverterBuilder();
            gsonBuilder.serializeNulls = true;
            gson = gsonBuilder.create();
        } else {
            gson = new JsonConverter();
        }

        jsonBody = gson.toJson(payload);
    }

    public JsonRequest(final String url, final Class responseType, final HashMap headers, final Response.Listener callback,
                       final ErrorListener listener, final boolean deserializeNulls, final int kind) {
        // Method 0 is Volley's GET; no payload is serialized, so jsonBody stays null.
        super(0, url, listener);
        this.responseKind = kind;

        this.responseClass = responseType;
        this.headers = headers;
        this.listener = callback;

        if (deserializeNulls) {
            final JsonConverterBuilder gsonBuilder = new JsonConverterBuilder();
            gsonBuilder.serializeNulls = true;
            gson = gsonBuilder.create();
        } else {
            gson = new JsonConverter();
        }
    }

    public JsonRequest(final String url, final Object payload, final HashMap headers, final Response.Listener callback,
                       final ErrorListener listener, final boolean deserializeNulls) {
        super(1, url, listener);
        this.responseKind = 3;

        // A null responseClass makes parseResponse return the decoded string, which
        // deliverResponse then hands to stringListener instead of listener.
        this.responseClass = null;
        this.headers = headers;
        this.stringListener = callback;
        this.listener = null;

        if (deserializeNulls) {
            final JsonConverterBuilder gsonBuilder = new JsonConverterBuilder();
            gsonBuilder.serializeNulls = true;
            gson = gsonBuilder.create();
        } else {
            gson = new JsonConverter();
        }

        jsonBody = gson.toJson(payload);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public final Response parseResponse(final NetworkResponse headers) {
        final Map responseHeaders = headers.headers;
        final byte[] body = headers.data;
        if (this.responseClass == null) {
            final String parsed;
            try {
                // The charset comes from the Content-Type header, with UTF-8 used when the header
                // names none.
                parsed = new String(body, HttpHeaderParser.parseCharset(responseHeaders, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If the named charset is unsupported, the body is decoded with the platform
                // default charset instead of failing.
                return Response.success(new String(body), HttpHeaderParser.parseCacheHeaders(headers));
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(headers));
        } else {
            try {
                String utf8String = new String(body, HttpHeaderParser.parseCharset(responseHeaders, "UTF-8"));
                // A body that the converter cannot turn into responseClass raises JsonException,
                // which becomes a ParseError sent to the error listener.
                Object data = this.gson.fromJson(this.responseClass, utf8String);
                return Response.success(data, HttpHeaderParser.parseCacheHeaders(headers));
            } catch (UnsupportedEncodingException | JsonException e) {
                return Response.error(new ParseError(e));
            }
        }
    }

    @Override
    public final byte[] getBody() {
        // Encoded as UTF-8 to match the charset declared in getBodyContentType.
        return jsonBody == null ? null : jsonBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final void deliverResponse(Object response) {
        // A String result goes to stringListener when one exists; a typed result, or a String with
        // no stringListener, goes to listener if that is set.
        if (response != null && (response instanceof String) && stringListener != null) {
            stringListener.onResponse((String) response);
            return;
        }
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public final Map getHeaders() {
        // Returns an empty map rather than null when the constructor was given no headers.
        return this.headers != null ? this.headers : Collections.emptyMap();
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        // Every kind takes the same path: ApiClient.processHeaders sees the raw response before
        // the body is parsed.
        switch (responseKind) {
            case 1:
                ApiClient.processHeaders(response);
                return parseResponse(response);
            case 2:
                ApiClient.processHeaders(response);
                return parseResponse(response);
            case 3:
                ApiClient.processHeaders(response);
                return parseResponse(response);
            default:
                ApiClient.processHeaders(response);
                return parseResponse(response);
        }
    }
}
