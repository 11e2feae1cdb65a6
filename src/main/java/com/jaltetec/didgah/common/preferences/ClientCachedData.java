/*
 * Caches server data per key and keeps a header beside each entry. In default storage the value
 * sits under the key and the header under "header_" plus the key; keys that the CacheDataCallback
 * claims use its custom storage instead. Subclasses turn the model's Data into their own type D
 * through parseData, which runs inside the constructor. validateCache decides per key whether to
 * refresh, deliver the cached data as is, or hand the headers marked frequentlyCheck to a
 * CacheValidationTask. The clear methods remove entries either by key or by header identifier.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.cache.CacheDataCallback;
import app.cache.CacheValidationTask;
import app.cache.ValidatedDataCallback;
import app.dispatch.CommonUtils;

import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import json.JsonConverter;
import json.JsonException;

import core.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ClientCachedData<D, M> {

    public ClientCacheDataHeader header;
    public D data;

    /**
     * A null model leaves header and data null. Otherwise Data is written to JSON and read back as
     * dataClass, turning a generic structure into M before parseData. Because parseData runs from
     * this constructor, field initializers in subclasses have not yet executed when it is called.
     */
    public ClientCachedData(ClientCachedDataModel model, Class<M> dataClass) {
        if (model != null) {
            header = new ClientCacheDataHeader(model.Header, model.FrequentlyCheck);
            String jsonData = new JsonConverter().toJson(model.Data);
            M parsedData = (M) new JsonConverter().fromJson(dataClass, jsonData);
            data = parseData(parsedData);
        }
    }

    public abstract D parseData(M data);

    /**
     * Clears the keys whose headers match the given identifiers and returns those keys. Returns
     * null if context, headers or keys is null.
     */
    public static List<String> clearCacheForHeaders(Context context, CacheDataCallback cacheCallback, HashMap<ClientCacheDataHeader, String> headers, String[] keys) {
        return clearCache(context, cacheCallback, headers, keys);
    }

    public static void clearCaches(
            Context context, CacheDataCallback cacheCallback, String[] keys) {
        clearCache(context, cacheCallback, keys);
    }

    private static SharedPreferences getSettingsPreferences(Context context, String name) {
        // A null or empty name selects the default shared preferences. Otherwise a file of that
        // name is opened in mode 0, which is MODE_PRIVATE.
        return TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, 0);
    }

    private static void clearCache(
            Context context, CacheDataCallback cacheCallback, String... keys) {

        // A null context or key array does nothing. cacheCallback is dereferenced for each key, so
        // it must be non-null whenever keys is non-empty.
        if (context == null || keys == null) return;

        final String HEADER_KEY_PREFIX = "header_";

        for (String key : keys) {

            // Custom storage clears its own entries. Otherwise both entries are removed from the
            // default preferences; for example, key "x" removes "header_x" and "x".
            if (cacheCallback.isUsingCustomStorage(key))
                cacheCallback.clearCache(context, key);
            else {
                String headerKey = CommonUtils.concat2(HEADER_KEY_PREFIX, key);
                // commit writes synchronously, so each removal is stored before the next key is
                // handled.
                getSettingsPreferences(context, null).edit().remove(headerKey).commit();
                getSettingsPreferences(context, null).edit().remove(key).commit();
            }
        }
    }

    private static ClientCacheDataHeader getHeader(Context context, String key) {

        String headerKey = CommonUtils.concat2("header_", key);

        if (context == null) return null;

        // Headers are read from the common_config preference file.
        SharedPreferences preferences = getSettingsPreferences(context, "common_config");

        String headerJson = preferences.getString(headerKey, null);

        ClientCacheDataHeader header = null;
        if (headerJson != null) {
            try {
                // Parsing failures fall through, leaving header null, which callers treat as no
                // header.
                header = (ClientCacheDataHeader) new JsonConverter().fromJson(ClientCacheDataHeader.class, headerJson);
            } catch (JsonException e) {
                // A malformed header is treated as missing
            }
        }
        return header;
    }

    /**
     * Same as the full overload with useCachedKeys true, so the stored header is always consulted.
     */
    public static <D> void validateCache(int requestCode,
                                         Application application,
                                         CacheDataCallback cacheCallback,
                                         DataCallback callback,
                                         String key, D data, Object... extraArgs) {
        validateCache(requestCode, application, cacheCallback, callback, key, true, data, extraArgs);
    }

    /**
     * The checks run in this order: null data triggers a refresh; useCachedKeys false delivers the
     * data unchecked; a missing header triggers a refresh; a header without frequentlyCheck
     * delivers the data. Only frequentlyCheck headers lead to a server check.
     */
    public static <D> void validateCache(int requestId, Application application,
                                         CacheDataCallback cacheCallback,
                                         DataCallback callback, String key, boolean useCachedKeys,
                                         D data, Object... extraArgs) {

        if (data == null) {
            cacheCallback.onRefreshData(requestId, application, callback, extraArgs);
            return;
        }

        if (!useCachedKeys) {
            cacheCallback.onDataFetched(requestId, callback, data);
            return;
        }

        ClientCacheDataHeader header = null;

        // Custom storage receives the already prefixed "header_" key, whereas getHeader adds the
        // prefix itself.
        if (cacheCallback.isUsingCustomStorage(key))
            header = cacheCallback.getHeader(application, "header_" + key);
        else header = getHeader(application, key);

        if (header == null) {
            cacheCallback.onRefreshData(requestId, application, callback, extraArgs);
        } else {
            if (!header.frequentlyCheck)
                cacheCallback.onDataFetched(requestId, callback, data);
            else {
                ValidatedDataCallback validatedDataCallback = new ValidatedDataCallback(key, cacheCallback, application, callback, extraArgs, data);
                // This resolves to the varargs overload, which passes useCachedKeys false. The
                // ValidatedDataCallback carries the original data and callback through the check.
                validateCache(requestId, application, validatedDataCallback, key);
            }
        }
    }

    public static void validateCache(int requestId, Application application, CacheDataCallback cacheCallback, String... keys) {
        validateCache(requestId, application, cacheCallback, false, keys);
    }

    public static void validateCache(int requestId, Application application, CacheDataCallback cacheCallback, boolean useCachedKeys, String... keys) {
        // With no keys, the callback receives null rather than an empty list.
        if (keys == null || keys.length == 0) {
            cacheCallback.onCacheHeadersValidated(requestId, null);
            return;
        }
        HashMap<ClientCacheDataHeader, String> cacheHeaders = new HashMap<>();
        for (String key : keys) {
            ClientCacheDataHeader clientCacheDataHeader;
            if (cacheCallback.isUsingCustomStorage(key))
                clientCacheDataHeader = cacheCallback.getHeader(application, "header_" + key);
            else clientCacheDataHeader = getHeader(application, key);
            // A key whose header is missing or unreadable has its cached value cleared and is not
            // checked. Headers without frequentlyCheck are left untouched.
            if (clientCacheDataHeader == null) clearCache(application, cacheCallback, key);
            else if (clientCacheDataHeader.frequentlyCheck)
                cacheHeaders.put(clientCacheDataHeader, key);
        }
        // With nothing to check, the callback receives an empty list, which differs from the null
        // sent when no keys are given.
        if (cacheHeaders.isEmpty())
            cacheCallback.onCacheHeadersValidated(requestId, new ArrayList<>());
        else {
            CacheValidationTask validationTask = new CacheValidationTask(application, application, cacheCallback, cacheHeaders, requestId, useCachedKeys, keys);
            validationTask.updateAccountData();
        }
    }

    /**
     * Each identifier is matched by building a new ClientCacheDataHeader from it and looking that
     * up, so matching depends on the header's equals and hashCode. Identifiers with no match are
     * skipped. For example, if headers maps a header equal to one built from "a" to "k1", then
     * identifiers ["a","b"] clear "k1" and return ["k1"].
     */
    private static List<String> clearCache(
            Context context, CacheDataCallback cacheCallback,
            Map<ClientCacheDataHeader, String> headers, String... keys) {

        if (context == null || keys == null || headers == null) return null;

        ArrayList<String> invalidItems = new ArrayList<>();
        for (String identifier : keys) {
            String key = headers.get(new ClientCacheDataHeader(identifier));
            if (key != null) {
                clearCache(context, cacheCallback, key);
                invalidItems.add(key);
            }
        }
        return invalidItems;
    }

    private static final String LOGGER_TAG = ClientCachedData.class.getSimpleName();
}
