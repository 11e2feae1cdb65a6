package signatures;

import android.app.Application;
import android.content.Context;

import app.cache.DefaultCacheCallback;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.signature.Signature;
import core.DataCallback;
import provider.CachedConfigProvider;

import java.util.List;

/**
 * Cache hooks of the user's signature list: the list and its header are kept in the config
 * provider; a stale or missing list is fetched again from the server.
 */
public final class SignaturesCacheLoader extends DefaultCacheCallback {

    @Override
    public boolean isUsingCustomStorage(String key) {
        // Only the signature list uses the provider storage; every other key returns false.
        return Signature.KEY_SIGNATURES.equals(key);
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        return CachedConfigProvider.loadHeader(context, key);
    }

    @Override
    public void onRefreshData(int requestId, Application application, DataCallback callback, Object... args) {
        // The callback must be a SignatureCallback; any other DataCallback throws on the cast.
        new SignaturesRequest(application, application, (SignatureCallback) callback, requestId).updateAccountData();
    }

    @Override
    public void onDataFetched(int requestId, DataCallback callback, Object data) {
        ((SignatureCallback) callback).onLoaded((List) data);
    }

    @Override
    public void clearCache(Context context, String key) {
        // Only the signatures header is removed, whatever key is passed, and the stored list is
        // left in place.
        CachedConfigProvider.saveHeader(context, Signature.KEY_SIGNATURES_HEADER, null);
    }
}
