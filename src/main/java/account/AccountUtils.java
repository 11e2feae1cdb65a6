/*
 * Reads and updates data on the first AccountManager account of the app's account type. This
 * covers its name and login time, its "Full access" auth token, a subscription type, and lists of
 * ConfigEntry modules kept as JSON arrays in the account's user data. Most helpers look the
 * account up through getAccount, so when several accounts of that type exist only the first is
 * used. The module helpers read the JSON under a key the caller gives, change the list and write
 * it back. migrateModuleData turns content that does not parse into that array form.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;

import config.ConfigEntries;
import config.ConfigEntry;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AccountUtils {

    /**
     * Package names that LogoutCallback sends its clear broadcast to, one broadcast each, in this
     * order.
     */
    public static final ArrayList<String> mobileAppPackages = new ArrayList<>();

    static {
        mobileAppPackages.add("com.jaltetec.didgah.base");
        mobileAppPackages.add("com.jaltetec.didgah.correspondence");
        mobileAppPackages.add("com.jaltetec.didgah.ess");
        mobileAppPackages.add("com.jaltetec.didgah.organizer");
        mobileAppPackages.add("com.jaltetec.didgah.mobileassetcollector");
        mobileAppPackages.add("com.jaltetec.didgah.didgahsaferemotetool");
        mobileAppPackages.add("com.jaltetec.didgah.inventory");
        mobileAppPackages.add("com.jaltetec.didgah.taskmanager");
        mobileAppPackages.add("com.jaltetec.didgah.edms");
        mobileAppPackages.add("com.jaltetec.didgah.bpms");
    }

    /**
     * دریافت account. در صورتی که حساب کاربری پیدا نشد مقدار null برگردانده می شود.
     *
     * @param context context
     * @return account
     */
    public static Account getAccount(Context context) {
        if (context == null)
            return null;

        AccountManager accountManager = AccountManager.get(context);
        // Only accounts of the app's type count; none gives null, and several give the first in
        // the array.
        Account[] accounts = accountManager.getAccountsByType("ir.jaltetec.didgah");

        if (accounts.length == 0)
            return null;

        return accounts[0];
    }

    /**
     * دریافت نام account. در صورتی که حساب کاربری پیدا نشد مقدار null برگردانده می شود.
     *
     * @param context context
     * @return account name
     */
    public static String getAccountName(Context context) {
        if (context == null)
            return null;

        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("ir.jaltetec.didgah");

        if (accounts.length == 0)
            return null;

        return accounts[0].name;
    }

    /**
     * Null when the context, the account or the stored "login_time" value is missing.
     */
    public static String getLoginTime(Context context) {
        if (context == null)
            return null;

        Account account = getAccount(context);
        if (account == null)
            return null;

        return AccountManager.get(context).getUserData(account, "login_time");
    }

    /**
     * Forces a fresh "Full access" token by peeking and invalidating the cached token first, since
     * otherwise getAuthToken would hand back the cached one without asking the authenticator. The
     * outcome reaches listener later through AuthTokenCallback. A null context returns without
     * calling listener.
     */
    public static void refreshAuthToken(Context context, String accountName, AuthListener listener) {
        if (context == null)
            return;

        Account oldAccount = new Account(accountName, "ir.jaltetec.didgah");
        String oldToken = AccountManager.get(context).peekAuthToken(oldAccount, "Full access");

        AccountManager.get(context).invalidateAuthToken("ir.jaltetec.didgah", oldToken);

        Account newAccount = new Account(accountName, "ir.jaltetec.didgah");
        // With notifyAuthFailure false, a login prompt that is needed comes back as an intent in
        // the bundle instead of a token, and AuthTokenCallback reports that as an error.
        AccountManager.get(context).getAuthToken(newAccount, "Full access", null, false, new AuthTokenCallback(listener), null);
    }

    /**
     * Maps configEntry to a subscription type through the "availableModules" JSON of the named
     * account. A missing name, empty data, an unparsable holder or an entry absent from the map
     * all give BASE. A holder whose map is null gives STANDARD for every entry.
     */
    public static SubscriptionType getSubscriptionType(ContextWrapper contextWrapper, ConfigEntry configEntry) {

        String accountName = AccountUtils.getAccountName(contextWrapper);

        if (TextUtils.isEmpty(accountName))
            return SubscriptionType.BASE;

        Account account = new Account(accountName, "ir.jaltetec.didgah");

        String value = AccountManager.get(contextWrapper).getUserData(account, "availableModules");

        if (TextUtils.isEmpty(value))
            return SubscriptionType.BASE;

        AvailableMobileModulesHolder holder;

        holder = (AvailableMobileModulesHolder) new JsonConverter().fromJson(AvailableMobileModulesHolder.class, value);

        if (holder == null)
            return SubscriptionType.BASE;

        if (holder.subscriptionTypes == null)
            return SubscriptionType.STANDARD;

        if (holder.subscriptionTypes.containsKey(configEntry))
            return holder.subscriptionTypes.get(configEntry);

        return SubscriptionType.BASE;
    }

    /**
     * Checks whether the ConfigEntry JSON array stored under key contains configEntry. condition
     * is returned only when the context is present but no account exists; a null context or an
     * empty stored value gives false.
     */
    public static boolean hasAvailableModule(Context context, String key, ConfigEntry configEntry, boolean condition) {

        if (context != null) {
            Account account = AccountUtils.getAccount(context);

            if (account == null)
                return condition;

            String value = AccountManager.get(context).getUserData(account, key);

            if (!TextUtils.isEmpty(value)) {

                ConfigEntry[] configEntries = new JsonConverter().fromJson(ConfigEntry[].class, value);

                return new ArrayList<>(Arrays.asList(configEntries)).contains(configEntry);
            }
        }
        return false;
    }

    /**
     * Rewrites the value under key into a ConfigEntry JSON array only when it does not parse as
     * one. A value that parses is left unchanged, and nothing happens without an account or with
     * an empty value.
     */
    public static void migrateModuleData(Context context, String key) {

        Account account = AccountUtils.getAccount(context);

        if (account != null) {
            String value = AccountManager.get(context).getUserData(account, key);

            if (!TextUtils.isEmpty(value)) {
                try {

                    ConfigEntry[] configEntries = new JsonConverter().fromJson(ConfigEntry[].class, value);

                    List<ConfigEntry> configEntryList = Arrays.asList(configEntries);

                } catch (Exception e) {

                    // The unparsable value is searched for fixed identifier strings, and each one
                    // found adds its entry in this order. A value with none of them is stored as
                    // an empty array.
                    ArrayList<ConfigEntry> configEntries = new ArrayList<>();

                    if (value.contains("00000000-0000-0000-0000-000000000000"))
                        configEntries.add(ConfigEntry.DIDGAH);

                    if (value.contains("A55A9C0D-5D3D-463A-A383-DE8B4B31704E"))
                        configEntries.add(ConfigEntry.CORRESPONDENCE);

                    if (value.contains("B9188C52-1878-4682-8D9C-1B5118936621"))
                        configEntries.add(ConfigEntry.ESS);

                    if (value.contains("E965011F-3B6A-43AE-AB2A-6BA54D7B971C"))
                        configEntries.add(ConfigEntry.MEETING);

                    if (value.contains("3EF9B90D-9AFD-4377-980A-71A3118BD277"))
                        configEntries.add(ConfigEntry.ASSET_COLLECTOR);

                    if (value.contains("7B096E92-1834-45F6-87DD-297BEA9F7D9D"))
                        configEntries.add(ConfigEntry.FILE_MANAGEMENT_SYSTEM);

                    AccountManager.get(context).setUserData(account, key, new JsonConverter().toJson(configEntries));
                }
            }
        }
    }

    /**
     * Removes configEntry from the array under key and writes the list back. List.remove drops
     * only the first occurrence, and if the entry is absent the same list is still rewritten.
     */
    public static void removeModule(Context context, String key, ConfigEntry configEntry) {

        if (context != null) {
            Account account = AccountUtils.getAccount(context);

            if (account == null)
                return;

            String value = AccountManager.get(context).getUserData(account, key);

            if (!TextUtils.isEmpty(value)) {

                ConfigEntry[] configEntries = new JsonConverter().fromJson(ConfigEntry[].class, value);

                ArrayList<ConfigEntry> configEntryList = new ArrayList<>(Arrays.asList(configEntries));

                configEntryList.remove(configEntry);

                AccountManager.get(context).setUserData(account, key, new JsonConverter().toJson(configEntryList));
            }
        }
    }

    /**
     * Stores under key every entry of ConfigEntries.ALL except the given ones, replacing what the
     * key held; with no arguments the full list is stored.
     */
    public static void excludeModules(Context context, String key, ConfigEntry... configEntries) {

        if (context != null) {

            Account account = AccountUtils.getAccount(context);

            if (account == null)
                return;

            List<ConfigEntry> excludedConfigEntries = Arrays.asList(configEntries);

            ArrayList<ConfigEntry> configEntryList = new ArrayList<>(Arrays.asList(ConfigEntries.ALL));

            configEntryList.removeAll(excludedConfigEntries);

            AccountManager.get(context).setUserData(account, key, new JsonConverter().toJson(configEntryList));
        }
    }

    /**
     * Stores authToken2 as the cached "Full access" token, the type that refreshAuthToken peeks
     * and invalidates. A null context, an empty token or a missing account leaves the cache as it
     * was.
     */
    public static void setAuthToken2(Context context, String authToken2) {

        if (context == null || TextUtils.isEmpty(authToken2))
            return;

        Account account = getAccount(context);

        if (account != null)
            AccountManager.get(context).setAuthToken(account, "Full access", authToken2);
    }
}
