/*
 * Receives the outcome of a reconfiguration started from the settings fragment. Errors are shown
 * through the fragment's ErrorMessageProvider. On success, the activity stops listening to
 * client_persist_config and application data is cleared. The account's config_changed user data is
 * then set to every configuration entry, and the task restarts at MainActivity.
 */
package com.jaltetec.didgah.common.preferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import config.ConfigEntries;

import account.AccountUtils;

import json.JsonConverter;

import com.jaltetec.didgah.common.async.AsyncOperationException;

public final class SettingsConfigurationCallback extends ConfigurationCallbackWrapper {

    public final SettingsActivity.MainPreferenceFragment fragment;

    public SettingsConfigurationCallback(SettingsActivity.MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The label string is passed along with the error to identify where it was raised.
     */
    @Override public final void onExceptionOccurred(int requestId, final AsyncOperationException apiResult) {
        fragment.errorHandler.showError(fragment.getActivity(), apiResult, "SettingsActivity$ConfigurationCallback.onExceptionOccurred()");
    }

    @Override public final void onReConfigurationDone(int requestId) {
        // A detached fragment has no activity to act on, so completion is ignored.
        if (fragment.getActivity() == null) return;

        ((SettingsActivity) fragment.getActivity()).getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(((SettingsActivity) fragment.getActivity()));

        ((BaseApplication) fragment.getActivity().getApplication()).clearData(false, true);

        // Flag the account's configuration as changed
        FragmentActivity accountActivity = fragment.getActivity();
        // The activity is fetched again and null-checked before each later step.
        if (accountActivity != null) {
            Account account = AccountUtils.getAccount(accountActivity);
            if (account != null) {
                // ConfigEntries.ALL is stored as JSON under config_changed; with no account
                // present, nothing is written.
                AccountManager.get(accountActivity).setUserData(account, "config_changed", new JsonConverter().toJson(ConfigEntries.ALL));
            }
        }

        // Restart from the main page
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            // makeRestartActivityTask yields an intent that clears the task and starts
            // MainActivity as its root; NEW_TASK and CLEAR_TOP are then added on top.
            Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            // This is set after the extras are copied, so it overrides any same-named extra from
            // the settings intent.
            intent.putExtra("key_after_re_config", true);
            activity.startActivity(intent);
            // Finishes the settings screen once the restart has been requested.
            activity.finish();
        }
    }
}
