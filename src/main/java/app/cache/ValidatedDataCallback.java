/*
 * Ties one cache key to a pending data request. After header validation it asks the delegate to
 * refetch when the key was reported invalid; otherwise it hands over the data it already holds.
 */
package app.cache;

import android.app.Application;

import core.DataCallback;

import java.util.List;

public final class ValidatedDataCallback extends DefaultCacheCallback {

    public final String key;
    public final CacheDataCallback delegate;
    public final Application application;
    public final DataCallback dataCallback;
    /**
     * Passed unchanged to onRefreshData so the refetch repeats the original request.
     */
    public final Object[] args;
    public final Object data;

    public ValidatedDataCallback(
            final String key, final CacheDataCallback dataSource, final Application application,
            final DataCallback dataCallback, final Object[] args, Object data
    ) {
        this.key = key;
        delegate = dataSource;
        this.application = application;
        this.dataCallback = dataCallback;
        this.args = args;
        this.data = data;
    }

    @Override
    public final void onCacheHeadersValidated(int requestId, List<String> invalidCachedDataKeys) {
        DataCallback _dataCallback = this.dataCallback;
        CacheDataCallback _delegate = this.delegate;
        // A null list means validation failed, and it is treated like a valid cache. For example,
        // key "key_staffs" with ["key_hot_keys"] calls onDataFetched with the held data, while
        // ["key_staffs"] calls onRefreshData.
        if (invalidCachedDataKeys != null && invalidCachedDataKeys.contains(this.key)) {
            _delegate.onRefreshData(requestId, application, _dataCallback, args);
        } else
            _delegate.onDataFetched(requestId, _dataCallback, data);
    }
}
