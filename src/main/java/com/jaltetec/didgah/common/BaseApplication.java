/*
 * Sets the app-wide locale and prepares shared services for an Android application whose
 * subclasses supply the config entry, versions, dependencies and data source. onCreate first
 * migrates account module data and resets the network request state, then runs initDependencies
 * and fills the AppLogger holder with the external folder, device id and version code. Only after
 * that does it apply the locale, read the subscription type and cache time, and register itself
 * for activity callbacks. The locale is applied again on attach, on each configuration change and
 * on each created activity. clearData and logout wipe preferences and, when asked, the cached
 * configuration store.
 */
package com.jaltetec.didgah.common;

import account.AccountUtils;
import account.SubscriptionType;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.os.HandlerCompat;

import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.common.version.Versions;

import config.ConfigEntry;

import data.DataSource;

import app.holder.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.ApiClient;
import app.network.NetworkHandler;

import provider.CachedConfigProvider;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every instance and filled once in the static block below, before any subclass code
     * runs.
     */
    public static final Versions versions;
    public static String appTitle = "";
    /**
     * Fixed pool of four threads. Tasks beyond four wait in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Async handler on the main looper, so its messages are not held back by synchronization
     * barriers.
     */
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    /**
     * Set by initAnalytics. It is null when the account has no subscription type for this app's
     * config.
     */
    public SubscriptionType screenInfo;
    /**
     * Read in onCreate from the account's user data. It stays null when no account is signed in.
     */
    public String cacheTime;

    static {
        versions = new Versions();
        versions.kernelVersions = new String[]{"V20220531", "V20230523", "V20231204", "V20231206", "V20250123"};
        versions.commonVersions = new String[]{"V20220830", "V20230517", "V20230807", "V20231130", "V20260310", "V20260721"};
    }

    /**
     * The locale is pushed three ways: into the JVM default, into the given context's resources in
     * place, and into the returned configuration context. attachBaseContext uses the returned
     * context, while the other callers rely only on the in-place update.
     */
    public static Context applyLocale(Context context, Configuration oldConfig) {
        Locale locale;

        // When the companion launcher package is installed, the locale comes from the cached
        // config provider. Otherwise a fixed fa/IRN locale is used.
        if (context.getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null)
            locale = CachedConfigProvider.getLocale(context);
        else
            locale = new Locale("fa", "IRN");

        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // Works on a copy so the live resources configuration is only replaced by
        // updateConfiguration below.
        Configuration newConfig = new Configuration(resources.getConfiguration());
        newConfig.setLocale(locale);

        // Keeps the night-mode bits of a changed configuration. Without this, the copy would carry
        // the older uiMode back into the resources.
        if (oldConfig != null)
            newConfig.uiMode = oldConfig.uiMode;

        //noinspection deprecation
        context.getResources().updateConfiguration(newConfig, context.getResources().getDisplayMetrics());

        return context.createConfigurationContext(newConfig);
    }

    // Restores server settings, the API client and the saved auth token of the signed-in account
    public static void initAccount(Application application) {
        // Returns quietly without an application or a signed-in account, so callers may invoke it
        // at any time.
        if (application == null)
            return;

        Account account = AccountUtils.getAccount(application);

        if (account == null)
            return;

        DidgahUrls.initServerUrls(application);

        // Locks on the ApiClient class so the shared instance is created only once across threads
        // that lock the same class.
        synchronized (ApiClient.class) {
            ApiClient.getSharedInstance(application);
        }

        String accountName = AccountUtils.getAccountName(application);
        Account authAccount = new Account(accountName, "ir.jaltetec.didgah");
        // peekAuthToken reads only the cached token and never prompts the user, so the result can
        // be null.
        String authToken = AccountManager.get(application).peekAuthToken(authAccount, "Full access");

        ApiClient.cookies = ApiClient.parseCookies(authToken);
    }

    public abstract ConfigEntry createConfig();

    /**
     * The modules of this app, whose data a forced logout or a cleared cache marks in the account.
     */
    public final ConfigEntry[] getModules() {
        // Returns a one-element array built from a fresh createConfig call each time.
        return new ConfigEntry[]{createConfig()};
    }

    public abstract Versions getVersions();

    public abstract void initDependencies();

    public abstract DataSource createDataSource();

    public final void clearData(boolean clearPreferences, boolean clearOfflineDatabase) {
        // The default preferences are cleared on every call. commit writes synchronously, so the
        // data is gone before the method returns.
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();

        if (clearPreferences) {
            getSharedPreferences("client_config", MODE_PRIVATE).edit().clear().commit();
        }

        if (clearOfflineDatabase) {

            // Rows are deleted first, and then each named header is reset to null in the provider.
            getContentResolver().delete(CachedConfigProvider.itemsUri, null, null);
            getContentResolver().delete(CachedConfigProvider.headersUri, null, null);

            CachedConfigProvider.saveHeader(this, "header_key_hot_keys", null);
            CachedConfigProvider.saveHeader(this, "header_key_priorities", null);
            CachedConfigProvider.saveHeader(this, "header_key_signatures", null);
            CachedConfigProvider.saveHeader(this, "header_key_softwares", null);
            CachedConfigProvider.saveHeader(this, "header_key_staffs", null);
            CachedConfigProvider.saveHeader(this, "header_key_staff_groups", null);
            CachedConfigProvider.saveHeader(this, "header_key_file_types_validation_info", null);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped before super so the application's resources resolve in the
        // chosen locale from the start.
        super.attachBaseContext(applyLocale(base, null));
    }

    public void logout(boolean hasOwnApiKey) {
        // Always clears client_config. The offline store is cleared only when hasOwnApiKey is
        // true.
        clearData(true, hasOwnApiKey);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Migrates before initDependencies or the worker can read these account keys.
        AccountUtils.migrateModuleData(this, "config_changed");
        AccountUtils.migrateModuleData(this, "force_logout");
        // The request id counter restarts at 0 on each process start, together with the cleared
        // registry.
        NetworkHandler.nextId = 0;

        // Reset the request registry
        NetworkHandler.registry.clear();

        initDependencies();

        AppLogger typedHolder = AppLogger.getInstance();
        File externalFolder = getExternalFilesDir(null);
        // Stays null if reading ANDROID_ID throws.
        String deviceIdentifier = null;

        try {
            deviceIdentifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }

        String versionNumber = "";

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // Stays an empty string when the package cannot be found.
            versionNumber = versionCode + "";
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // The holder fields are filled only when external storage is available, yet AppLogger is
        // flagged as initialized either way.
        if (externalFolder != null) {
            typedHolder.first = externalFolder;
            typedHolder.second = deviceIdentifier;
            typedHolder.third = versionNumber;
        } else {
            typedHolder.getClass();
        }

        AppLogger.initialized = true;
        applyLocale(this, null);
        initAnalytics(true);

        Account account = AccountUtils.getAccount(this);
        // Reads the cached time from the signed-in account's user data. Without an account it is
        // null.
        cacheTime = account != null ? AccountManager.get(this).getUserData(account, "key_cache_time") : null;
        // Registers this instance so onActivityCreated applies the locale to each new activity.
        // onTerminate unregisters it.
        registerActivityLifecycleCallbacks(this);
    }

    public final void initAnalytics(boolean send) {
        // When send is false, this only refreshes screenInfo.
        screenInfo = AccountUtils.getSubscriptionType(this, createConfig());

        // No analytics service is built in, so the subscription type is only logged.
        if (send && screenInfo != null) {
            AppLogger.getInstance().logDebug("BaseApplication.initAnalytics()", screenInfo.getTitle());
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // newConfig is passed so its uiMode survives the locale reapplication.
        applyLocale(this, newConfig);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity's own resources need the locale too, because they do not share the
        // application's updated configuration.
        applyLocale(activity, null);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
