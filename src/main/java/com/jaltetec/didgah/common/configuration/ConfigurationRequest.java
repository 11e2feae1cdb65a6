/*
 * Runs one of four kernel requests, chosen by mode, and routes the answer to the matching callback
 * method. sendRequest picks the endpoint, and handleResult turns the response into a callback. For
 * mode 0 it builds a Configuration from the cached sections, stores each keyed section's header
 * and the whole configuration in the config provider, then reports it. Mode 2 stores the returned
 * module list on the account. Any failure goes to onExceptionOccurred with the same request id;
 * Configuration's static methods create one instance per call and start it with updateAccountData.
 */
package com.jaltetec.didgah.common.configuration;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.model.ConfigurationModel;
import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;
import com.jaltetec.didgah.common.configuration.model.PriorityModel;
import com.jaltetec.didgah.common.configuration.model.SoftwareModel;
import com.jaltetec.didgah.common.configuration.model.StaffGroupModel;
import com.jaltetec.didgah.common.configuration.model.StaffModel;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.DidgahUrls;

import account.AccountUtils;

import app.network.ApiClient;

import config.ConfigEntry;

import json.JsonConverter;

import provider.CachedConfigProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The configuration requests of the kernel; mode 0 loads the configuration, 1 rebuilds it on the
 * server, 2 registers a trial subscription, 3 asks for the standard version.
 */
public final class ConfigurationRequest extends ConfigurationHandler {

    public final Activity activity;
    public final Application application;
    public final ConfigurationCallbackWrapper callback;
    public final int requestId;
    /**
     * Any value outside 0 to 2 takes the default branch of both switches, the standard-version
     * request.
     */
    public final int mode;
    /**
     * Used only by mode 2, as the body of the trial registration.
     */
    public final ConfigEntry configEntry;

    public ConfigurationRequest(Activity activity, Application application, ConfigurationCallbackWrapper callback,
                                int requestId, int mode, ConfigEntry configEntry) {
        // The activity is preferred as the handler's context; the application is used when no
        // activity is given.
        super(activity != null ? activity : application);
        this.activity = activity;
        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
        this.mode = mode;
        this.configEntry = configEntry;
    }

    @Override
    public final void sendRequest() {
        ApiClient client = ApiClient.getInstance(application);
        switch (mode) {
            case 0:
                // Mode 0 is the only read; its response is the JSON string that handleResult
                // parses.
                client.getConfiguration(DidgahUrls.kernelUrl + "/mobile/Configuration/GetConfiguration", this, this);
                break;
            case 1:
                client.postObjectNoClass(DidgahUrls.kernelUrl + "/mobile/Configuration/ReConfiguration", null, this, this);
                break;
            case 2:
                // The body is a one-entry map, so the entry is sent under the name ConfigEntry.
                client.postObjectNoClass(DidgahUrls.kernelUrl + "/mobile/Subscription/RegisterTrial",
                        Collections.singletonMap("ConfigEntry", configEntry), this, this);
                break;
            default:
                client.postObjectNoClass(DidgahUrls.kernelUrl + "/mobile/Subscription/RequestStandardVersion", null, this, this);
                break;
        }
    }

    @Override
    public final void handleResult(Object response) {
        switch (mode) {
            case 0: {
                // A section missing from the JSON becomes a null field, which makes isComplete
                // false, so getConfiguration asks the server again next time.
                ConfigurationModel model = new JsonConverter().fromJson(ConfigurationModel.class, (String) response);
                Configuration configuration = new Configuration();
                configuration.priorities = section(model.Priorities, PriorityModel[].class, "key_priorities");
                configuration.availableSoftware = section(model.Softwares, SoftwareModel[].class, "key_softwares");
                configuration.staffs = section(model.Staffs, StaffModel[].class, "key_staffs");
                configuration.hotKeys = section(model.HotKeys, Object[].class, "key_hot_keys");
                configuration.staffGroups = section(model.StaffGroups, StaffGroupModel[].class, "key_staff_groups");
                configuration.fileTypeValidationInfo = section(model.FileTypesValidationInfo, Object[].class,
                        "key_file_types_validation_info");
                // The null key means the commands' header is not saved, and they are not among the
                // keys the cache callback tracks.
                configuration.mobileCommands = section(model.MobileCommands, MobileCommandModel[].class, null);
                // Stored before the callback runs, so code in the callback that reads the provider
                // sees the new data.
                CachedConfigProvider.saveConfiguration(application, configuration);
                callback.onConfigurationLoaded(requestId, configuration);
                break;
            }
            case 1:
                callback.onReConfigurationDone(requestId);
                break;
            case 2: {
                // The server answers with the account's new module list, subscriptions included.
                Account account = AccountUtils.getAccount(application);
                // Without an account the response is dropped, but success is still reported.
                if (account != null)
                    AccountManager.get(application).setUserData(account, "availableModules", (String) response);
                callback.onTrialRegistered(requestId);
                break;
            }
            default:
                callback.onStandardVersionRequested(requestId);
                break;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        callback.onExceptionOccurred(requestId, new AsyncOperationException(exception));
    }

    /**
     * Reads one cached section and keeps its header in the provider; a missing section stays null.
     */
    private <M> ArrayList section(ClientCachedDataModel model, Class<M> dataClass, String key) {
        // An absent envelope yields null, not an empty list.
        if (model == null)
            return null;
        ConfigurationCachedData<M> cachedData = new ConfigurationCachedData<>(model, dataClass, 0);
        // Only sections with a key get a header, saved as "header_" plus the key, e.g.
        // header_key_staffs.
        if (key != null)
            CachedConfigProvider.saveHeader(application, "header_" + key, cachedData.header);
        return cachedData.data;
    }
}
