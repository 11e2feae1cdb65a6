package com.jaltetec.didgah.common.version;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;

import account.AccountUtils;

import json.JsonConverter;

import java.util.Arrays;

/**
 * Matches the API versions this app supports (BaseApplication.getVersions) with the ones the
 * server reports. The server's list is kept by the base app in the account's "serverVersions"
 * user data, as the JSON of a Versions object.
 */
public abstract class VersionResolver {

    /**
     * Returns the newest version both sides support, to be put in the URLs; an empty string when
     * either side reports none or they share none.
     */
    public static String getVersion(Application application, SoftwareType softwareType) {
        String[] appVersions = getAppVersions(application, softwareType);
        String[] serverVersions = getServerVersions(application, softwareType);

        // Null comes from no account, unreadable or missing server data, or an application that is
        // not a BaseApplication.
        if (appVersions == null || serverVersions == null)
            return "";

        // Stays empty when no app version appears in the server's list. Example: app {V20200101,
        // V20210101}, server {V20210101, V20220101} gives V20210101.
        String version = "";
        for (String appVersion : appVersions) {
            // Versions are written as VyyyyMMdd, so they sort as text.
            if (Arrays.asList(serverVersions).contains(appVersion) && appVersion.compareTo(version) > 0)
                version = appVersion;
        }
        return version;
    }

    /**
     * Returns null when the module is usable or not used by this app, "" when the server reported
     * nothing for it, "S" when the app must be updated and "C" when the server must be updated.
     */
    public static String getStatus(Application application, MobileModule module) {
        String[] appVersions = getAppVersions(application, module.softwareType);

        // An empty list means this app does not use the module.
        if (appVersions == null || appVersions.length == 0)
            return null;

        String[] serverVersions = getServerVersions(application, module.softwareType);

        if (serverVersions == null || serverVersions.length == 0)
            return "";

        // A shared version makes the module usable.
        if (!TextUtils.isEmpty(getVersion(application, module.softwareType)))
            return null;

        // Sorting copies leaves the arrays returned by Versions in their own order.
        String[] sortedAppVersions = appVersions.clone();
        String[] sortedServerVersions = serverVersions.clone();
        Arrays.sort(sortedAppVersions);
        Arrays.sort(sortedServerVersions);

        // A server whose newest version is older than anything the app knows must be updated;
        // otherwise the server has moved past this app.
        if (sortedServerVersions[sortedServerVersions.length - 1].compareTo(sortedAppVersions[0]) < 0)
            return "C";

        return "S";
    }

    private static String[] getAppVersions(Application application, SoftwareType softwareType) {
        if (!(application instanceof BaseApplication))
            return null;

        Versions versions = ((BaseApplication) application).getVersions();
        return versions != null ? versions.getVersions(softwareType) : null;
    }

    private static String[] getServerVersions(Application application, SoftwareType softwareType) {
        Account account = AccountUtils.getAccount(application);

        if (account == null)
            return null;

        // The base app writes this key; a missing value reads as nothing reported.
        String value = AccountManager.get(application).getUserData(account, "serverVersions");

        if (TextUtils.isEmpty(value))
            return null;

        try {
            Versions versions = new JsonConverter().fromJson(Versions.class, value);
            return versions != null ? versions.getVersions(softwareType) : null;
        } catch (Exception e) {
            // Unreadable data counts as nothing reported
            return null;
        }
    }
}
