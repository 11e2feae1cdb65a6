/*
 * Decides where the app opens: it shows onboarding pages added since the last recorded version, or
 * goes straight to the main screen. The last recorded version is kept as a string in the
 * client_persist_config preferences. After it is read, the current version code is stored in its
 * place, so each version's pages show only once. A stored value of 0, as when nothing has been
 * stored yet, shows no pages.
 */
package com.jaltetec.didgah.bpms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.splashscreen.SplashScreen;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.onboarding.OnBoardingLoader;
import com.jaltetec.didgah.common.onboarding.SortComparator;

import core.DialogStrings;

import account.SubscriptionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.util.AppUtils;

import account.AccountUtils;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the splash theme is in place; the library picks the
        // platform splash screen from Android 12 on and its fallback before.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        // The condition is always false, so the splash screen is dismissed as soon as the first
        // frame is ready.
        splashScreen.setKeepOnScreenCondition(() -> false);

        final SharedPreferences prefs = TextUtils.isEmpty("client_persist_config") ?
                PreferenceManager.getDefaultSharedPreferences(this) :
                getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);

        // This activity stores the version as a string, so it is parsed back; a missing value
        // counts as 0.
        final int lastVersion = Integer.parseInt(
                prefs.getString("key_last_on_boarding_version", "0")
        );

        ArrayList<OnBoardingItem> items = null;

        // Keeps only items whose id is above the last recorded version, then the first three in
        // sort order. Example: last version 40 with item ids 38, 41, 45, 50 and 52 drops 38 and
        // keeps the first three of the other four.
        if (lastVersion != 0) {
            final ArrayList<OnBoardingItem> allItems = OnBoardingLoader.
                    loadItems(this, "OnBoardingItems.json");

            if (allItems != null) {
                final Iterator<OnBoardingItem> iterator = allItems.iterator();

                while (iterator.hasNext()) {
                    final OnBoardingItem item = iterator.next();

                    if (item.id <= lastVersion) {
                        iterator.remove();
                    }
                }

                Collections.sort(allItems, new SortComparator(0));

                if (allItems.size() > 3) {
                    items = new ArrayList<>(allItems.subList(0, 3));
                } else {
                    items = allItems;
                }
            }
        }

        // commit writes synchronously, so the new version is stored before the next activity
        // starts and this one finishes; if the package lookup fails, the old value stays.
        try {
            final int currentVersion = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
            final String currentVersionCode = String.valueOf(currentVersion);

            (TextUtils.isEmpty("client_persist_config") ?
                    PreferenceManager.getDefaultSharedPreferences(this) :
                    getSharedPreferences("client_persist_config", Context.MODE_PRIVATE))
                    .edit()
                    .putString("key_last_on_boarding_version", currentVersionCode)
                    .commit();
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }

        // With nothing to show, the main screen opens; either way this activity finishes, so Back
        // never returns to it.
        if (AppUtils.isNullOrEmpty(items)) {
            if (AccountUtils.getAccount(this) != null) {
                final BaseApplication app = (BaseApplication) getApplication();
                AccountUtils.getSubscriptionType(this, app.createConfig());
                final SubscriptionType baseType = SubscriptionType.BASE;
            }

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // The chosen pages go to the onboarding activity together with the app name.
            final Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("key_app_name", getString(DialogStrings.local_app_name));
            intent.putExtra("key_on_boarding_items", items);
            startActivity(intent);
            finish();
        }
    }
}
