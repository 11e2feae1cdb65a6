/*
 * Acts on the server's cache-validation result for the stored configuration. It reads the
 * configuration JSON through CachedConfigProvider and nulls each section whose key was reported
 * invalid, then saves it back. When staffs are invalid it also clears application data and
 * excludes modules with a fresh config entry. Every path ends by requesting the configuration
 * again with the same requestId, so the ConfigurationCallback always gets a follow-up.
 */
package app.cache;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.didgah.common.configuration.Configuration;

import account.AccountUtils;
import app.onboarding.ConfigurationCallback;
import config.ConfigEntry;
import json.JsonConverter;
import json.JsonException;
import provider.CachedConfigProvider;

import java.util.List;

public final class CacheValidationCallback extends CommonConfigurationClientCachedDataCallback {

    /**
     * Used as the Context for the content resolver and provider save, and handed on to
     * Configuration.getConfiguration.
     */
    public final MainActivity activity;
    public final Application application;
    public final ConfigurationCallback callback;

    public CacheValidationCallback(MainActivity activity, Application application, ConfigurationCallback callback) {
        super();
        this.activity = activity;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public final void onCacheHeadersValidated(
            final int requestId, List<String> invalidCachedDataKeys
    ) {
        Context context = activity;
        // A null list (failed validation) or an empty one leaves the stored configuration
        // untouched; the staffs step below also needs a non-null list.
        if (invalidCachedDataKeys != null && !invalidCachedDataKeys.isEmpty()) {
            // Clear the invalidated sections of the stored configuration
            Cursor cursor = context.getContentResolver().query(
                    CachedConfigProvider.CONFIGURATION_URI, null, null, null, null
            );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only column 0 of the first row is read; it holds the whole configuration as
                    // JSON.
                    String json = cursor.getString(0);
                    // The cursor is closed before parsing, so it is released even if fromJson
                    // throws.
                    cursor.close();
                    if (json != null) {
                        try {
                            Configuration configuration =
                                    (Configuration) new JsonConverter().fromJson(Configuration.class, json);
                            // Each invalid key clears one section; for example ["key_staffs",
                            // "key_hot_keys"] nulls staffs, the access codes and hotKeys and keeps
                            // priorities, software, staff groups and file-type info.
                            // "key_signatures" has no section here.
                            if (invalidCachedDataKeys.contains("key_priorities")) {
                                configuration.priorities = null;
                            }
                            if (invalidCachedDataKeys.contains("key_softwares")) {
                                configuration.availableSoftware = null;
                            }
                            if (invalidCachedDataKeys.contains("key_staffs")) {
                                configuration.staffs = null;
                                // Access codes are dropped together with staffs, so none remain
                                // once the staff list is gone.
                                configuration.clearAccessCodes();
                            }
                            if (invalidCachedDataKeys.contains("key_hot_keys")) {
                                configuration.hotKeys = null;
                            }
                            if (invalidCachedDataKeys.contains("key_staff_groups")) {
                                configuration.staffGroups = null;
                            }
                            if (invalidCachedDataKeys.contains("key_file_types_validation_info")) {
                                configuration.fileTypeValidationInfo = null;
                            }
                            // Reached only when parsing succeeded, so a stored JSON that fails to
                            // parse is never overwritten.
                            CachedConfigProvider.saveConfiguration(context, configuration);
                        } catch (JsonException e) {
                            // the stored configuration is left unchanged
                        }
                    }
                } else {
                    cursor.close();
                }
            }
        }

        // This runs even when the cursor was empty or the JSON failed to parse, because it depends
        // only on the list.
        if (invalidCachedDataKeys != null && invalidCachedDataKeys.contains("key_staffs")) {
            // The cast assumes the application is a BaseApplication; any other type throws
            // ClassCastException.
            BaseApplication baseApplication = (BaseApplication) application;
            baseApplication.clearData(false, true);
            ConfigEntry[] entries = {baseApplication.createConfig()};
            if (application != null) {
                AccountUtils.excludeModules(application, "config_changed", entries);
            }
        }

        // This is called on every path, whatever the list held, so the configuration is always
        // reloaded after validation.
        Configuration.getConfiguration(requestId, activity, application, callback, null);
    }
}
