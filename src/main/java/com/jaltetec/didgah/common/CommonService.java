/*
 * Handles queued work whose mode extra picks a logout branch, then records the current login time
 * and the app's config snapshot for the signed-in account. A forced logout runs only while the
 * force_logout flag is set, and clears the flag afterwards. A plain logout or remote wipe is
 * skipped when the stored login time matches the account's current one. Every call, whatever the
 * mode, ends by saving the login time and merging the snapshot into the account's config_changed
 * list.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import account.AccountHelper;

import com.jaltetec.didgah.common.config.ConfigSnapshot;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonService extends JobIntentService {

    @Override
    public final void onHandleWork(final Intent intent) {
        if (intent.getSerializableExtra("mode") == CommonReceiver.Mode.FORCE_LOGOUT && AccountHelper.isFlagSet(
                this,
                "force_logout",
                ((BaseApplication) getApplication()).getConfigSnapshot(),
                true)) {
            ((BaseApplication) getApplication()).logout(true, true);
            // Cleared only after logout returns, so an exception inside logout leaves the flag
            // set.
            AccountHelper.clearFlag(this, ((BaseApplication) getApplication()).getConfigSnapshot(), "force_logout");
        } else if (intent.getSerializableExtra("mode") == CommonReceiver.Mode.LOGOUT || intent.getSerializableExtra("mode") == CommonReceiver.Mode.REMOTE_WIPE) {

            boolean logout = true;

            if (AccountHelper.getAccount(this) != null) {
                // The literal name is non-empty, so this always reads the client_persist_config
                // file, never the default preferences.
                String oldTime = (TextUtils.isEmpty("client_persist_config")
                        ? PreferenceManager.getDefaultSharedPreferences(this)
                        : getSharedPreferences("client_persist_config", 0)).getString("login_time", null);
                String newTime = AccountHelper.getLoginTime(this);

                // Matching times mean the account still has the login this service last recorded,
                // so onLogout is skipped. For example, stored "X" and current "X" keep logout
                // false, while no account or no stored time leaves it true.
                if (oldTime != null && oldTime.equals(newTime)) {
                    logout = false;
                }
            }

            if (logout) {
                ((BaseApplication) getApplication()).onLogout();
            }
        }

        // Written after the logout decision so the comparison above sees the previous value;
        // commit writes synchronously before the snapshot step.
        String time = AccountHelper.getLoginTime(this);
        (TextUtils.isEmpty("client_persist_config")
                ? PreferenceManager.getDefaultSharedPreferences(this)
                : getSharedPreferences("client_persist_config", 0)).edit().putString("login_time", time).commit();

        ConfigSnapshot configSnapshot = ((BaseApplication) getApplication()).getConfigSnapshot();
        Account account = AccountHelper.getAccount(this);
        if (account != null) {
            List<ConfigSnapshot> snapshotsList;
            String snapshotsJson = AccountManager.get(this).getUserData(account, "config_changed");
            if (TextUtils.isEmpty(snapshotsJson)) {
                snapshotsList = new ArrayList<>();
            } else {
                ConfigSnapshot[] snapshots = new JsonConverter().fromJson(ConfigSnapshot[].class, snapshotsJson);
                snapshotsList = new ArrayList(Arrays.asList(snapshots));
            }

            // Duplicates are judged by ConfigSnapshot equality, so the stored list only grows with
            // snapshots not already in it. An empty or missing entry starts a fresh list.
            if (!snapshotsList.contains(configSnapshot)) {
                snapshotsList.add(configSnapshot);
            }
            AccountManager.get(this).setUserData(account, "config_changed", new JsonConverter().toJson(snapshotsList));
        }

    }

}
