package com.jaltetec.didgah.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.o_2;
import androidx.preference.r_2;
import androidx.preference.s_2;
import androidx.preference.t_2;

import account.SubscriptionType;

import appbar.AppBar;

import app.cache.SettingsPreferenceClickListener;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

import res.DialogStrings;
import res.DrawableRes;
import res.Ids;
import res.Layouts;

import error.ErrorMessageProvider;

import java.util.ArrayList;

public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public MainPreferenceFragment mainFragment;

    public String getTitleSuffix() {
        return "";
    }

    public static class MainPreferenceFragment extends o_2 {

        public final ErrorMessageProvider errorHandler = new ErrorMessageProvider();

        @Override
        public final void L(Bundle savedInstanceState) {
            super.L(savedInstanceState);
            i0();
        }

        @Override
        public final boolean S(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (u() != null) {
                        u().onBackPressed();
                    }
                    return true;
            }
            return false;
        }

        /**
         * Does nothing while the fragment is not attached to an activity.
         */
        @Override
        public final void q0() {

            if (u() == null) return;

            t_2 preferenceManager = this.l0;

            // Points this screen's preferences at the "client_persist_config" file, the same file
            // the activity listens to in onStart.
            preferenceManager.f = "client_persist_config";
            preferenceManager.c = null;

            if (u() != null) {

                r0(null);

                t_2 manager = this.l0;
                if (manager == null) {
                    throw new RuntimeException("This should be called after super.onCreate.");
                }
                ContextThemeWrapper styledContext = this.p0;
                PreferenceScreen preferenceScreen = manager.g;
                // The flag stays set only during inflation. Edits collected meanwhile are applied
                // once afterwards.
                manager.e = true;
                s_2 inflater = new s_2(styledContext, manager);
                XmlResourceParser xml = styledContext.getResources().getXml(R.xml.preference_settings);
                PreferenceGroup inflated;
                // The parser is closed even if inflation throws.
                try {
                    inflated = inflater.c(xml, preferenceScreen);
                } finally {
                    xml.close();
                }
                PreferenceScreen preferenceScreen2 = (PreferenceScreen) inflated;
                preferenceScreen2.k(manager);
                SharedPreferences.Editor editor = manager.d;
                if (editor != null) {
                    editor.apply();
                }
                manager.e = false;
                r0(preferenceScreen2);

                Preference trialOnBoardingPref = p0(B(DialogStrings.preference__trial_onboarding_key));
                // Only base subscriptions can open the trial onboarding; otherwise the entry is hidden
                updateTrialOnBoarding:
                {
                    // Base subscriptions get the click handler. Otherwise a visible entry is
                    // hidden, and the adapter's visible list is updated to match.
                    if (trialOnBoardingPref != null) {
                        if (((BaseApplication) u().getApplication()).screenInfo == SubscriptionType.BASE)
                            trialOnBoardingPref.s = new SettingsPreferenceClickListener(this, 0);
                        else if (trialOnBoardingPref.J) {
                            trialOnBoardingPref.J = false;
                            r_2 adapter = trialOnBoardingPref.S;
                            if (adapter != null && adapter.t.contains(trialOnBoardingPref)) {
                                h4_2 hierarchyHandler = adapter.x;
                                if (!(trialOnBoardingPref instanceof PreferenceGroup) && !hierarchyHandler.b) {
                                    if (trialOnBoardingPref.J) {
                                        ArrayList allPreferences = adapter.t;
                                        int size = allPreferences.size();
                                        int visibleIndex = -1;
                                        int index = 0;
                                        while (index < size) {
                                            Object item = allPreferences.get(index);
                                            index++;
                                            Preference current = (Preference) item;
                                            if (trialOnBoardingPref.equals(current)) {
                                                break;
                                            }
                                            if (current.J) {
                                                visibleIndex++;
                                            }
                                        }
                                        ArrayList visiblePreferences = adapter.s;
                                        int insertIndex = visibleIndex + 1;
                                        visiblePreferences.add(insertIndex, trialOnBoardingPref);
                                        adapter.o.d(insertIndex, 1);
                                    } else {
                                        // Finds the entry in the visible list and removes it with
                                        // a change notification. If it is not there, the whole
                                        // block is left without touching the adapter.
                                        int size = adapter.s.size();
                                        int index;
                                        for (index = 0; index < size && !trialOnBoardingPref.equals(adapter.s.get(index)); index++) {
                                            if (index == size - 1) {
                                                break updateTrialOnBoarding;
                                            }
                                        }
                                        adapter.s.remove(index);
                                        adapter.g(index);
                                    }
                                } else {
                                    // For groups or a pending hierarchy rebuild, any queued sync
                                    // is dropped and one is posted again, so only one rebuild
                                    // runs.
                                    r_2 rootAdapter = (r_2) hierarchyHandler.c;
                                    Handler handler = rootAdapter.w;
                                    Runnable syncRunnable = rootAdapter.y;
                                    handler.removeCallbacks(syncRunnable);
                                    handler.post(syncRunnable);
                                }
                            }
                        }
                    }
                }

                p0(B(DialogStrings.preference__re_config_key)).s = new SettingsPreferenceClickListener(this, 1);
                p0(B(DialogStrings.preference__share_log_key)).s = new SettingsPreferenceClickListener(this, 2);
                p0(B(DialogStrings.preference__privacy_policy_key)).s = new SettingsPreferenceClickListener(this, 3);

                // If the package info cannot be read, the version summary is left as it is.
                try {
                    String versionName = u().getPackageManager().getPackageInfo(u().getPackageName(), 0).versionName;
                    p0(B(DialogStrings.preference__version_key)).w(versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    //ignored
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_settings);

        n((Toolbar) findViewById(Ids.toolbar));
        AppBar actionBar = m();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_back);
        }

        PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).registerOnSharedPreferenceChangeListener(this);
        // The fragment is added only on first creation. After recreation the existing one is found
        // by the same tag, so no second copy is added.
        if (savedInstanceState == null) {
            mainFragment = new MainPreferenceFragment();
            FragmentManager fragmentManager = i();

            BackStackRecord beginTransaction = new BackStackRecord(fragmentManager);
            beginTransaction.h(Ids.activity_settings__content, mainFragment, "main_preference_fragment_tag");
            beginTransaction.e(false);
        } else {
            mainFragment = (MainPreferenceFragment) i().C("main_preference_fragment_tag");
        }
        setTitle(DialogStrings.activity_settings_title);
    }

    /**
     * Listening to "client_persist_config" is limited to the visible period, matched by the
     * unregister in onStop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SettingsActivity.this.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(SettingsActivity.this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SettingsActivity.this.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(SettingsActivity.this);
    }

    public static final int DEFAULT_VALUE = 0;
}
