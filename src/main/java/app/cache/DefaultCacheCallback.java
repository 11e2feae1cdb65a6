/*
 * A no-op base for CacheDataCallback: no header, no custom storage, and every hook ignored.
 * Subclasses override only the calls they need.
 */
package app.cache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import core.DataCallback;

import java.util.List;

public abstract class DefaultCacheCallback implements CacheDataCallback {

    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        // With null as the header, a subclass that does not override this supplies no header for
        // any key.
        return null;
    }

    @Override
    public boolean isUsingCustomStorage(String key) {
        // Every key reports false unless a subclass says otherwise.
        return false;
    }

    /**
     * With this empty body, validation results are dropped unless a subclass such as
     * ValidatedDataCallback overrides it.
     */
    @Override
    public void onCacheHeadersValidated(int requestId, List<String> invalidCachedDataKeys) {
    }

    @Override
    public void onRefreshData(
            int requestId, Application application, DataCallback callback, Object... args
    ) {
    }

    @Override
    public void onDataFetched(int requestId, DataCallback callback, Object data) {
    }

    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result) {
    }

    @Override
    public void clearCache(Context context, String key) {
    }
}
