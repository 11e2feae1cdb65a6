/*
 * Runs in the background when CommonReceiver fires and keeps the account state in line with the
 * stored login. Mode 2 wipes data only when the account carries the force_logout flag. Modes 0 and
 * 1 log out when there is no account, or when the saved login time differs from the account's.
 * Every run then saves the current login time and appends this app's config entry to the JSON list
 * in the account's "config_changed" data. Each path returns success, so WorkManager never retries
 * it.
 */
package com.jaltetec.didgah.common;

import account.AccountUtils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import config.ConfigEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonConverter;

import androidx.work.Data;

public class CommonWorker extends Worker {

    public CommonWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        Data inputData;
        int code;

        if (context instanceof BaseApplication) {
            inputData = getInputData();

            // read the mode passed by CommonReceiver
            Object obj = inputData.getKeyValueMap().get("key_mode");
            // A missing or non-Integer value falls back to mode 0.
            Object value = obj instanceof Integer ? obj : 0;
            code = ((Number) value).intValue();

            // Mode 2 without the flag does nothing here and falls through to the saving steps
            // below.
            if (code == 2 && AccountUtils.hasAvailableModule(context, "force_logout", ((BaseApplication) context).createConfig(), true)) {
                BaseApplication baseApplication = (BaseApplication) context;
                baseApplication.clearData(true, true);
                // Clears the flag so a later mode-2 run does not wipe the data again.
                AccountUtils.removeModule(context, "force_logout", baseApplication.createConfig());
            } else if (code == 0 || code == 1) {
                if (AccountUtils.getAccount(context) != null) {
                    // The file name is a non-empty literal, so this always opens the
                    // client_persist_config file.
                    SharedPreferences preferences = TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
                    String savedLoginTime = preferences.getString("login_time", null);
                    String loginTime = AccountUtils.getLoginTime(context);

                    // For example, a saved time of "A" against a current time of "B" triggers
                    // logout, as does a first run with nothing saved.
                    if (savedLoginTime == null || !savedLoginTime.equals(loginTime)) {
                        ((BaseApplication) context).logout(true);
                    }
                } else {
                    ((BaseApplication) context).logout(true);
                }
            }

            // save login time
            String loginTime = AccountUtils.getLoginTime(context);
            // Saved after the comparison so the next run checks against this login. This runs for
            // every mode.
            SharedPreferences preferences2 = TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
            preferences2.edit().putString("login_time", loginTime).commit();

            // check for new module
            ConfigEntry configEntry = ((BaseApplication) context).createConfig();
            Account account = AccountUtils.getAccount(context);

            // Without an account there is nowhere to record the config entry.
            if (account == null)
                return Result.success();

            String savedEntries = AccountManager.get(context).getUserData(account, "config_changed");
            List<ConfigEntry> entries;

            // A null or empty value starts a new list.
            if (TextUtils.isEmpty(savedEntries))
                entries = new ArrayList<ConfigEntry>();
            else
                entries = new ArrayList<ConfigEntry>(
                        Arrays.asList((ConfigEntry[]) new JsonConverter().fromJson(ConfigEntry[].class, savedEntries))
                );

            // Uses ConfigEntry equality, so an entry already in the list is not added twice.
            if (!entries.contains(configEntry))
                entries.add(configEntry);

            // The whole list is written back as JSON, replacing the previous value.
            AccountManager.get(context).setUserData(account, "config_changed", new JsonConverter().toJson(entries));
        }

        return Result.success();
    }

}
