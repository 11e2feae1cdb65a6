/*
 * Base settings screen. onCreate installs a toolbar with a back arrow and puts a
 * MainPreferenceFragment into the content area, finding it again by tag after recreation. The
 * fragment builds its preferences from R.xml.preference_settings, backed by the
 * client_persist_config file. It attaches click listeners, hides the trial onboarding entry unless
 * the subscription is BASE, and shows the app version. Between onStart and onStop the activity
 * listens to that same file; subclasses supply onSharedPreferenceChanged.
 */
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
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import account.SubscriptionType;

import app.cache.SettingsPreferenceClickListener;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import res.DialogStrings;
import res.DrawableRes;
import res.Ids;
import res.Layouts;

import app.error.ErrorMessageProvider;

import java.util.ArrayList;

public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate. After recreation it comes from findFragmentByTag, which returns null
     * if no fragment with that tag was restored.
     */
    public MainPreferenceFragment mainFragment;

    /**
     * Subclasses may override this to supply a suffix; the base returns an empty string.
     */
    public String getTitleSuffix() {
        return "";
    }

    public static class MainPreferenceFragment extends PreferenceFragmentCompat {

        public final ErrorMessageProvider errorHandler = new ErrorMessageProvider();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Needed for the fragment's onOptionsItemSelected to receive menu items such as the
            // toolbar's home button.
            setHasOptionsMenu(true);
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
            // The home (up) item acts as back and is always consumed, even when the fragment is
            // detached. Other items return false so other handlers can take them.
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    return true;
            }
            return false;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            if (getActivity() == null) return;

            // This must run before setPreferencesFromResource, so the preferences read and write
            // client_persist_config, the file the activity listens to.
            getPreferenceManager().setSharedPreferencesName("client_persist_config");

            if (getActivity() != null) {

                setPreferencesFromResource(R.xml.preference_settings, rootKey);

                Preference trialOnBoardingPref = findPreference(getString(DialogStrings.preference__trial_onboarding_key));
                // Only base subscriptions can open the trial onboarding; otherwise the entry is hidden
                if (trialOnBoardingPref != null) {
                    if (((BaseApplication) getActivity().getApplication()).screenInfo == SubscriptionType.BASE)
                        trialOnBoardingPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 0));
                    else
                        trialOnBoardingPref.setVisible(false);
                }

                // These keys are looked up without null checks, so the XML must define them or
                // this throws NullPointerException. Each listener gets this fragment and a
                // distinct integer code.
                findPreference(getString(DialogStrings.preference__re_config_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 1));
                findPreference(getString(DialogStrings.preference__share_log_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 2));
                findPreference(getString(DialogStrings.preference__privacy_policy_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 3));

                try {
                    // The package's versionName becomes the version entry's summary. On
                    // NameNotFoundException the summary is left as the XML defines it.
                    String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                    findPreference(getString(DialogStrings.preference__version_key)).setSummary(versionName);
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

        setSupportActionBar((Toolbar) findViewById(Ids.toolbar));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Replaces the default up arrow with the app's back icon.
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_back);
        }

        if (savedInstanceState == null) {
            mainFragment = new MainPreferenceFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.replace(Ids.activity_settings__content, mainFragment, "main_preference_fragment_tag");
            beginTransaction.commit();
        } else {
            // The restored fragment is found by the same tag used when it was added.
            mainFragment = (MainPreferenceFragment) getSupportFragmentManager().findFragmentByTag("main_preference_fragment_tag");
        }
        setTitle(DialogStrings.activity_settings_title);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration is paired with the removal in onStop, so preference changes are received
        // only while the activity is started.
        SettingsActivity.this.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(SettingsActivity.this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SettingsActivity.this.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(SettingsActivity.this);
    }

    public static final int DEFAULT_VALUE = 0;
}
