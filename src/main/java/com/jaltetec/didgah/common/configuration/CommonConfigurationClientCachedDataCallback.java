/*
 * Cache callback that takes the six configuration section keys out of the default storage: for
 * those keys, headers are read from and cleared in the config provider.
 */
package com.jaltetec.didgah.common.configuration;

import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.cache.DefaultCacheCallback;

import provider.CachedConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Cache hooks of the configuration sections, whose headers are kept in the config provider.
 */
public class CommonConfigurationClientCachedDataCallback extends DefaultCacheCallback {

    public static final List<String> CONFIGURATION_KEYS = Arrays.asList("key_priorities", "key_softwares",
            "key_staffs", "key_hot_keys", "key_staff_groups", "key_file_types_validation_info");

    @Override
    public boolean isUsingCustomStorage(String key) {
        // Keys outside this list keep DefaultCacheCallback's storage.
        return CONFIGURATION_KEYS.contains(key);
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        return CachedConfigProvider.loadHeader(context, key);
    }

    @Override
    public void clearCache(Context context, String key) {
        // Clearing writes a null header under the same "header_" prefix that ConfigurationRequest
        // saves with.
        CachedConfigProvider.saveHeader(context, "header_" + key, null);
    }
}
