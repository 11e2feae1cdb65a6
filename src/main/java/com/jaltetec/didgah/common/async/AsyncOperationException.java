/*
 * Carries the details of a failed asynchronous operation in public fields for callers to inspect:
 * the HTTP status, the raw response body, a server error parsed from that body as JSON, and flags
 * for no-connection, empty-response and certificate failures. One constructor takes a message and
 * a numeric type, and tries to parse the message itself as a server error. The other wraps any
 * exception: it copies fields from a nested instance, or pulls them out of a Volley error's cause
 * and network response. getMessage joins these into one text.
 */
package com.jaltetec.didgah.common.async;

import android.util.Log;

import json.JsonConverter;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import network.ResponseCodes;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public final class AsyncOperationException extends Exception {
    /**
     * Negative values, as set by the wrapping constructor, are left out of getMessage.
     */
    public final int exceptionType;

    public String responseContent;
    public int errorCode;
    public AsyncOperationException.ServerError serverError;
    public boolean isNetworkError;
    public boolean isEmptyResponse;
    public boolean isCertificateError;
    public String certificateErrorMessage;

    public AsyncOperationException(String message, int exceptionType) {
        super(message);
        responseContent = message;
        this.exceptionType = exceptionType;

        // Parse failures are swallowed, so serverError stays null when the text is not matching
        // JSON.
        try {
            JsonConverter jsonConverter = new JsonConverter();
            serverError = jsonConverter.fromJson(AsyncOperationException.ServerError.class, responseContent);
        } catch (Exception e) {
        }
    }

    public AsyncOperationException(Exception e) {
        // The wrapped exception's text plus its stack trace becomes responseContent until a
        // decoded response body replaces it.
        this(e.getMessage() + "\n" + Log.getStackTraceString(e), -1);

        isNetworkError = e instanceof NoConnectionError;

        // A wrapped instance passes on its response details and flags rather than having them
        // re-derived from its message text.
        if (e instanceof AsyncOperationException) {
            AsyncOperationException ope = (AsyncOperationException) e;
            isNetworkError = ope.isNetworkError;
            isEmptyResponse = ope.isEmptyResponse;
            responseContent = ope.responseContent;
            errorCode = ope.errorCode;
            serverError = ope.serverError;
            isCertificateError = ope.isCertificateError;
        } else if (e instanceof VolleyError) {
            Throwable cause = e.getCause();
            if (cause instanceof SSLException ||
                    cause instanceof CertificateException ||
                    cause instanceof javax.security.cert.CertificateException ||
                    cause instanceof CertPathValidatorException) {
                isCertificateError = true;

                certificateErrorMessage = cause.getMessage();

                if (certificateErrorMessage != null) {
                    try {
                        // Keeps only the text after the first colon, so "Foo: bad chain" becomes
                        // "bad chain"; a message without a colon is kept whole.
                        int indexOfColon = certificateErrorMessage.indexOf(":");
                        if (indexOfColon >= 0) {
                            certificateErrorMessage = certificateErrorMessage.substring(indexOfColon + 1).trim();
                        }
                    } catch (Exception e1) {
                    }
                }
            }

            NetworkResponse networkResponse = ((VolleyError) e).networkResponse;
            if (networkResponse != null) {
                errorCode = networkResponse.statusCode;

                // An empty-response status skips body decoding. Other statuses decode the bytes as
                // UTF-8 and try to parse a server error; any failure, including null data, leaves
                // the earlier responseContent and serverError in place.
                if (errorCode == ResponseCodes.EMPTY_RESPONSE) {
                    isEmptyResponse = true;
                } else {
                    try {
                        responseContent = new String(networkResponse.data, 0, networkResponse.data.length, StandardCharsets.UTF_8);
                        JsonConverter jsonConverter = new JsonConverter();
                        serverError = jsonConverter.fromJson(AsyncOperationException.ServerError.class, responseContent);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    @Override
    public String getMessage() {
        // With the first constructor responseContent equals the message, so ("x", 2) yields "Error
        // Code: 0\nx\nx\nException type: 2".
        StringBuilder messageBuilder = new StringBuilder()
                .append("Error Code: ")
                .append(errorCode)
                .append("\n")
                .append(responseContent != null
                        ? super.getMessage() + "\n" + responseContent
                        : super.getMessage());

        return messageBuilder
                .append(exceptionType < 0 ? "" : "\nException type: " + exceptionType)
                .toString();
    }

    /**
     * Target type for the JSON error body that both constructors try to parse.
     */
    public static class ServerError implements Serializable {
        public int type;
        public int referenceCode;
        public String referenceSoftwareGuid;
        public Object returnValue;
    }
}
