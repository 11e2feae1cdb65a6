/*
 * Posts an empty body to the common signature endpoint and stores the returned signature data and
 * its cache header in the config provider. It then hands the parsed list to the callback. A
 * failure reaches the callback together with the request id.
 */
package signatures;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.signature.model.SignatureModel;
import com.jaltetec.didgah.common.version.DidgahUrls;

import app.network.ApiClient;
import app.network.NetworkHandler;
import json.JsonConverter;
import provider.CachedConfigProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the user's signatures from the server, keeps them in the config provider for
 * Signature.getSignatures, and hands them to the callback as Signature objects.
 */
public final class SignaturesRequest extends NetworkHandler {

    /**
     * Used both for the ApiClient instance and for the content resolver that stores the result.
     */
    public final Context context;
    public final SignatureCallback callback;
    /**
     * Read only in onFailure, so the caller can tell which request failed.
     */
    public final int requestId;

    public SignaturesRequest(Application application, Context context, SignatureCallback callback, int requestId) {
        super(application);
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void sendRequest() {
        // The empty Object is sent as the request body. The response is parsed as
        // ClientCachedDataModel, which handleResult casts it to.
        ApiClient.getInstance(context).post(DidgahUrls.commonUrl + "/signature/Signature/GetSignatures", new Object(), ClientCachedDataModel.class, this, this);
    }

    @Override
    public void handleResult(Object result) {
        ClientCachedDataModel model = (ClientCachedDataModel) result;
        ClientCachedData<List<Signature>, SignatureModel[]> cachedData = Signature.getClientCachedData(model);
        // The list and its header are kept for the next Signature.getSignatures.
        if (model != null) {
            ContentValues values = new ContentValues();
            // Only model.Data is stored here. The header goes separately under
            // KEY_SIGNATURES_HEADER, where SignaturesCacheLoader.getHeader reads it and clearCache
            // deletes it.
            values.put("value", new JsonConverter().toJson(model.Data));
            context.getContentResolver().insert(CachedConfigProvider.SIGNATURES_URI, values);
            // saveHeader deletes the stored header when cachedData.header is null, so a response
            // without a header leaves no stale one behind.
            CachedConfigProvider.saveHeader(context, Signature.KEY_SIGNATURES_HEADER, cachedData.header);
        }
        // The callback gets an empty list instead of null when no signatures were parsed.
        callback.onLoaded(cachedData.data != null ? cachedData.data : new ArrayList());
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is wrapped so that the callback gets the common async error type along
        // with the request id.
        callback.onExceptionOccurred(requestId, new AsyncOperationException(exception));
    }
}
