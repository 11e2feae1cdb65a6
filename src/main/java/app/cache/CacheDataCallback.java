/*
 * Declares what a cached-data source gives the cache layer: the header and storage choice for each
 * key, handlers for the validation outcome, for refreshing and for fetched data, and a way to
 * clear one key's cache.
 */
package app.cache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import core.DataCallback;

import java.util.List;

public interface CacheDataCallback extends DataCallback {

    ClientCacheDataHeader getHeader(Context context, String key);

    boolean isUsingCustomStorage(String key);

    /**
     * <i>invalidCachedDataKeys</i> may be null when the validation request failed.
     */
    void onCacheHeadersValidated(int requestId, List<String> invalidCachedDataKeys);

    /**
     * ValidatedDataCallback calls this with the arguments of the original request when its key
     * came back invalid.
     */
    void onRefreshData(int requestId, Application application, DataCallback dataCallback, Object... args);

    void onDataFetched(int requestId, DataCallback dataCallback, Object data);

    void clearCache(Context context, String key);
}
