package com.jaltetec.didgah.common.configuration;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;


import config.ConfigEntry;

import provider.CachedConfigProvider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's configuration on the server: staffs, priorities, softwares, staff groups, hot keys,
 * file type rules and the app's commands. It is kept in the config provider and each section is
 * dropped there when the server reports its cache header stale.
 */
public class Configuration implements Serializable {

    /**
     * What the user may do with a command's content (e.g. save or share a file).
     */
    public enum AccessResult {
        HAS_FULL_ACCESS,
        HAS_NOT_ACCESS,
        HAS_NOT_SUBSCRIPTION
    }

    public ArrayList<Priority> priorities;
    public ArrayList<Software> availableSoftware;
    public ArrayList<Staff> staffs;
    /**
     * Hot keys and file type rules stay as raw items; ConfigurationRequest reads them with
     * Object[].class.
     */
    public ArrayList<Object> hotKeys;
    public ArrayList<StaffGroup> staffGroups;
    public ArrayList<Object> fileTypeValidationInfo;
    public ArrayList<MobileCommand> mobileCommands;

    /**
     * The commands are the user's access codes; they follow the staff list.
     */
    public void clearAccessCodes() {
        // A null section makes isComplete false, so the next getConfiguration goes to the server.
        mobileCommands = null;
    }

    /**
     * True when no section was dropped as stale.
     */
    public boolean isComplete() {
        // Any null section, whether stale or cleared, sends getConfiguration to the server.
        return priorities != null && availableSoftware != null && staffs != null && hotKeys != null
                && staffGroups != null && fileTypeValidationInfo != null && mobileCommands != null;
    }

    /**
     * Delivers the stored configuration when it is complete, else loads it from the server and
     * stores it.
     */
    public static void getConfiguration(int requestId, Activity activity, Application application,
                                        ConfigurationCallbackWrapper callback, Object extra) {
        // Null when nothing is stored yet, which also loads from the server.
        Configuration configuration = CachedConfigProvider.loadConfiguration(application);

        // The stored configuration is handed to the callback before this method returns.
        if (configuration != null && configuration.isComplete())
            callback.onConfigurationLoaded(requestId, configuration);
        else
            new ConfigurationRequest(activity, application, callback, requestId, 0, null).updateAccountData();
    }

    /**
     * Asks the server to build the user's configuration again.
     */
    public static void reConfiguration(int requestId, Activity activity, ConfigurationCallbackWrapper callback) {
        // Mode 1 in ConfigurationRequest; only onReConfigurationDone is called and nothing is
        // stored.
        new ConfigurationRequest(activity, activity.getApplication(), callback, requestId, 1, null).updateAccountData();
    }

    /**
     * Registers a trial subscription of the given app for the user.
     */
    public static void registerUserTrial(int requestId, Activity activity, ConfigurationCallbackWrapper callback,
                                         ConfigEntry configEntry) {
        // Mode 2; on success the account's availableModules user data is replaced.
        new ConfigurationRequest(activity, activity.getApplication(), callback, requestId, 2, configEntry).updateAccountData();
    }

    /**
     * Sends the user's request for the standard version to the server.
     */
    public static void sendStandardVersionRequest(int requestId, FragmentActivity activity,
                                                  ConfigurationCallbackWrapper callback) {
        new ConfigurationRequest(activity, activity.getApplication(), callback, requestId, 3, null).updateAccountData();
    }
}
