package standin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stands in for the base app (com.jaltetec.didgah.base) in a Robolectric run: the package
 * at versionCode 20800 with a launcher activity, its cached-config provider
 * ({@link CachedConfigStandIn}), and the signed-in account of type ir.jaltetec.didgah as its
 * sign-in leaves it: a session of the stand-in server as the "Full access" auth token (a cookie
 * string) and the user data the app reads; every context sees it through
 * {@link SharedAccountManagerShadow}. The account is unlicensed: the subscription of the
 * BPMS app is BASE. For the run, {@link #install} also points the app's update-site setting at the
 * stand-in server, which stands for that site too.
 */
public final class BaseAppStandIn {

    public static final String PACKAGE = "com.jaltetec.didgah.base";
    public static final int VERSION_CODE = 20800;
    public static final String ACCOUNT_TYPE = "ir.jaltetec.didgah";
    public static final String AUTH_TOKEN_TYPE = "Full access";

    private BaseAppStandIn() {
    }

    /**
     * Installs the base app and signs the seed's user in to the server; returns the account. The
     * app's "client_persist_config" update_server_address is set to the server.
     */
    public static Account install(Application application, StandInServer server) {
        installPackage(application);
        Robolectric.buildContentProvider(CachedConfigStandIn.class).create(CachedConfigStandIn.AUTHORITY);
        application.getSharedPreferences("client_persist_config", 0).edit()
                .putString("update_server_address", server.url()).commit();
        return signIn(application, server);
    }

    /**
     * Only the package (no account, no provider), e.g. to show the app without a signed-in user.
     */
    public static void installPackage(Application application) {
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.versionCode = VERSION_CODE;
        packageInfo.setLongVersionCode(VERSION_CODE);
        packageInfo.versionName = "2.8.0";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        packageInfo.applicationInfo.name = "Base";
        packageManager.installPackage(packageInfo);

        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Adds the account with a new session of the server, as the base app's sign-in does.
     */
    public static Account signIn(Application application, StandInServer server) {
        StandInStore store = server.store();
        String cookie = store.login(store.user.UserName, store.user.Password);

        AccountManager accountManager = AccountManager.get(application);
        shadowOf(accountManager).addAuthenticator(ACCOUNT_TYPE);
        Account account = new Account(store.user.UserName, ACCOUNT_TYPE);
        accountManager.addAccountExplicitly(account, store.user.Password, null);
        accountManager.setAuthToken(account, AUTH_TOKEN_TYPE, cookie);

        accountManager.setUserData(account, "serverName", server.serverName());
        accountManager.setUserData(account, "ssl", "false");
        accountManager.setUserData(account, "displayName", store.user.DisplayName);
        accountManager.setUserData(account, "login_time", String.valueOf(System.currentTimeMillis()));
        accountManager.setUserData(account, "account_version", "1");
        accountManager.setUserData(account, "login_in_progress", "false");
        accountManager.setUserData(account, "key_cache_time", store.cacheTime);
        accountManager.setUserData(account, "key_watermark_text", store.user.DisplayName + " - " + store.user.UserName);
        accountManager.setUserData(account, "serverVersions", store.serverVersions.toString());
        accountManager.setUserData(account, "availableModules", availableModules(store).toString());
        return account;
    }

    /**
     * The modules the server offers the BPMS app, and no paid subscription: BASE.
     */
    static JsonObject availableModules(StandInStore store) {
        JsonArray modules = new JsonArray();
        for (String module : store.modules)
            modules.add(module);
        JsonObject mobileAvailableModules = new JsonObject();
        mobileAvailableModules.add("BPMS", modules);
        JsonObject subscriptionTypes = new JsonObject();
        subscriptionTypes.addProperty("BPMS", "BASE");
        JsonObject holder = new JsonObject();
        holder.add("mobileAvailableModules", mobileAvailableModules);
        holder.add("subscriptionTypes", subscriptionTypes);
        return holder;
    }
}
