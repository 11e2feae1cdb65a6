/*
 * Sends the models of every held cache header to the kernel's ValidateCachedData endpoint and
 * expects back a String[] of invalid keys. On success ClientCachedData clears the caches for those
 * headers, and its returned list goes to the callback. On failure the exception is logged. Then
 * either every given key is cleared and reported invalid, or the callback gets null, depending on
 * useCachedKeys.
 */
package app.cache;

import android.app.Application;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.version.DidgahUrls;

import app.dispatch.CommonUtils;
import app.holder.AppLogger;
import app.network.ApiClient;
import app.network.NetworkHandler;
import com.jaltetec.didgah.common.async.AsyncOperationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class CacheValidationTask extends NetworkHandler {

    public final Application application;
    public final CacheDataCallback callback;
    /**
     * Only the key set is sent to the server; the whole map is passed to clearCacheForHeaders with
     * the result.
     */
    public final HashMap<ClientCacheDataHeader, String> headers;
    public final int requestId;
    /**
     * Chooses the failure behaviour: true treats every entry in keys as invalid, false reports
     * null.
     */
    public final boolean useCachedKeys;
    public final String[] keys;

    public CacheValidationTask(
            final Application listener, final Application application,
            final CacheDataCallback callback,
            HashMap<ClientCacheDataHeader, String> headers,
            final int requestId, final boolean useCachedKeys, final String[] keys
    ) {
        // listener goes to NetworkHandler, while application is kept separately for ApiClient and
        // the cache clearing.
        super(listener);
        this.application = application;
        this.callback = callback;
        this.headers = headers;
        this.requestId = requestId;
        this.useCachedKeys = useCachedKeys;
        this.keys = keys;
    }

    @Override
    public final void sendRequest() {
        // The validation path is appended to DidgahUrls.kernelUrl.
        final String url = CommonUtils.appendTwo(new StringBuilder(), DidgahUrls.kernelUrl, "/mobile/Validator/ValidateCachedData");
        final ArrayList<Object> headers = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of models in the request body is
        // too.
        for (ClientCacheDataHeader itr : this.headers.keySet()) {
            headers.add(itr.getModel());
        }
        // This task is passed for both of the last two arguments; String[].class is the expected
        // response type.
        ApiClient.getInstance(this.application).postObject(
                url, headers, String[].class,
                this, this
        );
    }

    @Override
    public final void handleResult(Object response) {
        // The cast relies on the String[].class response type given to postObject.
        final String[] invalidKeys = (String[]) response;
        final List<String> list = ClientCachedData.clearCacheForHeaders(this.application, callback, headers,
                invalidKeys
        );
        // The callback gets the list returned by clearCacheForHeaders, not the raw server array.
        callback.onCacheHeadersValidated(requestId, list);
    }

    @Override
    public final void onFailure(Exception exception) {
        AppLogger.getInstance().logException(
                "ClientCachedData.validateCache()", new AsyncOperationException(exception)
        );
        // For example keys {"key_staffs"} clears that cache and reports ["key_staffs"], so callers
        // refetch. Without cached keys, null signals a failed request as CacheDataCallback
        // documents.
        if (useCachedKeys) {
            ClientCachedData.clearCaches(application, callback, keys);
            // Arrays.asList gives a fixed-size list backed by keys; receivers must not add or
            // remove entries.
            callback.onCacheHeadersValidated(requestId, Arrays.asList(keys));
        } else
            callback.onCacheHeadersValidated(requestId, null);
    }
}
