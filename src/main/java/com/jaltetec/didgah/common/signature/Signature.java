/*
 * Holds one signature entry (encrypted id, GUID and title) and offers static ways to load the list
 * of them. getSignatures reads a persisted JSON row from the cached config provider and parses it
 * into SignatureModel values. AppUtils.exchangeAll turns those into Signature objects, which go to
 * ClientCachedData.validateCache under KEY_SIGNATURES together with the loader and callback.
 * getSignaturesFromServer instead starts a SignaturesRequest with the same callback and request
 * id.
 */
package com.jaltetec.didgah.common.signature;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltetec.didgah.common.configuration.ConfigurationCachedData;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import json.JsonConverter;

import java.util.List;

import provider.CachedConfigProvider;

import signatures.SignatureCallback;
import signatures.SignaturesCacheLoader;
import signatures.SignaturesRequest;

import app.util.AppUtils;

public class Signature {

    public static final String KEY_SIGNATURES = "key_signatures";
    public static final String KEY_SIGNATURES_HEADER = "header_key_signatures";

    public String encSignId;
    public String encSignGuid;
    public String title;

    public Signature(SignatureModel signatureModel) {
        this.encSignId = signatureModel.encSignID;
        this.title = signatureModel.title;
        this.encSignGuid = signatureModel.EncSignGuid;
    }

    public static ClientCachedData<List<Signature>, SignatureModel[]> getClientCachedData(ClientCachedDataModel clientCachedDataModel) {
        return new ConfigurationCachedData(clientCachedDataModel, SignatureModel[].class, 6);
    }

    /**
     * Delegates with ignoreHeaders set to true.
     */
    public static void getSignatures(final int requestId, Application application, SignatureCallback callback) {
        getSignatures(requestId, application, callback, true);
    }

    public Signature(String encSignId, String title) {
        this.encSignId = encSignId;
        this.title = title;
    }

    public Signature(String encSignId, String title, String encSignGuid) {
        this.encSignId = encSignId;
        this.title = title;
        this.encSignGuid = encSignGuid;
    }

    public static void getSignaturesFromServer(final int requestId, Application application, SignatureCallback callback) {
        new SignaturesRequest(application, application, callback, requestId).updateAccountData();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Signature signature = (Signature) o;

        // Ids are compared only when both are non-null. If either is null, the result rests on the
        // GUIDs alone, so new Signature("a", "t") equals new Signature(null, "x"), because both
        // GUIDs are null.
        if (encSignId != null && signature.encSignId != null)
            if (!encSignId.equals(signature.encSignId))
                return false;
        return TextUtils.equals(encSignGuid, signature.encSignGuid);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects on equal hash codes, which a hash built from the
        // fields could not promise, since equals may ignore the ids.
        return 0;
    }

    @Override
    public String toString() {
        // Returns the title, which stays null when the source model had none.
        return title;
    }

    public static void getSignatures(final int requestId, Application application, final SignatureCallback callback, boolean ignoreHeaders) {
        SignaturesCacheLoader cachedDataLoader = new SignaturesCacheLoader();

        final Uri uri = CachedConfigProvider.CONTENT_URI;

        SignatureModel[] signatures = null;

        // With a null application no query is made and signatures stays null, which is still
        // passed on to validateCache.
        if (application != null) {
            Cursor cursor = application.getContentResolver().query(CachedConfigProvider.SIGNATURES_URI, null, null, null, null);

            if (cursor != null) {
                // Only the first column of the first row is read. An empty cursor or a null value
                // leaves signatures null.
                if (cursor.moveToFirst()) {
                    String persistedData = cursor.getString(0);

                    if (persistedData != null)
                        signatures = (SignatureModel[]) new JsonConverter().fromJson(SignatureModel[].class, persistedData);
                }
                cursor.close();
            }
        }

        // The persisted models reach validateCache already converted through each model's
        // exchange, along with the cache key and the header flag.
        ClientCachedData.validateCache(requestId,
                application,
                cachedDataLoader,
                callback,
                KEY_SIGNATURES,
                ignoreHeaders,
                AppUtils.exchangeAll(signatures), new Object[0]);
    }
}
