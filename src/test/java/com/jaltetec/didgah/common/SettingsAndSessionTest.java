/*
 * Robolectric tests for the settings screen, the help page, trial onboarding and the logout paths,
 * each run against its own StandInServer. setUp starts the server and notes a login, so screens
 * built with StandInApp.behindSigningCheck get past the gate. Asynchronous results are polled with
 * MainLooper.await rather than asserted at once. Tests that rely on the logout broadcast's worker
 * call startWorkManager first. tearDown clears WorkManager's static instances so no test inherits
 * one bound to an earlier test's application.
 */
package com.jaltetec.didgah.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import account.AccountUtils;
import calendar.CalendarType;
import config.ConfigEntry;
import provider.CachedConfigProvider;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

/**
 * Settings, help, trial onboarding, remote wipe and the cross-app logout; the screens behind the
 * signing check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndSessionTest {

    /**
     * Started fresh for every test in setUp and stopped in tearDown.
     */
    private StandInServer server;
    private Application application;

    @Before
    public void setUp() {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
        // Marks the current login as seen; GateTest's new-login case shows that an unseen login
        // makes the gate clear data and restart the screen.
        StandInApp.noteLogin();
    }

    @After
    public void tearDown() {
        server.stop();
        // Runs after every test, including those that never started WorkManager; nulling the
        // statics is harmless then.
        stopWorkManager();
    }

    /**
     * Starts WorkManager for this test's application with the initializer the manifest's start-up
     * provider names (Robolectric installs no providers); its instance is kept in statics that
     * outlive each test's application.
     */
    private void startWorkManager() {
        // Clears any instance first, so that create registers one for this test's application
        // rather than finding an earlier one.
        stopWorkManager();
        new WorkManagerInitializer().create(application);
    }

    private static void stopWorkManager() {
        // Both static slots are nulled, so no later lookup finds an instance left from an earlier
        // test.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    @Test
    public void settingsShowTrialEntryForBaseAndStoreTheCalendar() {
        BpmsSettingsActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(BpmsSettingsActivity.class, new Intent()));
        SettingsActivity.MainPreferenceFragment fragment = activity.mainFragment;
        // With the base subscription the trial onboarding entry must be visible.
        assertTrue(fragment.findPreference(activity.getString(R.string.preference__trial_onboarding_key)).isVisible());
        ListPreference calendar = fragment.findPreference("key_calendar_type");
        // setValue alone is expected to persist the choice, with no click; CachedConfigProvider
        // must then read it back as GREGORIAN.
        calendar.setValue("GREGORIAN");
        assertEquals(CalendarType.GREGORIAN, CachedConfigProvider.getCalendarType(activity));
    }

    @Test
    public void settingsShowTheVersionOpenThePrivacyPolicyAndReConfigure() throws InterruptedException {
        BpmsSettingsActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(BpmsSettingsActivity.class, new Intent()));
        SettingsActivity.MainPreferenceFragment fragment = activity.mainFragment;
        assertEquals("3.0.0", fragment.findPreference(activity.getString(R.string.preference__version_key)).getSummary());

        fragment.findPreference(activity.getString(R.string.preference__privacy_policy_key)).performClick();
        // getNextStartedActivity consumes the privacy intent, so the re-configuration check below
        // sees only the restart.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.vendor.example/mobile-apps-privacy-policy/", privacy.getDataString());

        // Re-configuration asks the server, marks the configuration changed and starts the app again.
        fragment.findPreference(activity.getString(R.string.preference__re_config_key)).performClick();
        // Re-configuration waits on the server's answer, so the test polls with peek, which leaves
        // the intent in place for the get on the next line.
        assertTrue(MainLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("key_after_re_config", false));
        // The BPMS entry in the account's config_changed user data marks the configuration as
        // changed.
        assertTrue(AccountUtils.hasAvailableModule(application, "config_changed", ConfigEntry.BPMS, false));
    }

    @Test
    public void helpOpensItsPage() {
        DidgahHelpActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(DidgahHelpActivity.class, new Intent()));
        WebView webView = activity.findViewById(R.id.fragment_didgah_help__web_view);
        // The help page's WebView must have loaded the expected help URL.
        assertEquals("http://www.help-site.example/help/mobile/BPMS/android/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void trialRegistrationIsRefusedAndDontShowAgainIsStored() throws Exception {
        TrialOnBoardingActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(TrialOnBoardingActivity.class, new Intent()));
        RecyclerView features = activity.findViewById(R.id.fragment_trial_on_boarding__recycler_view_features);
        // The feature list must have at least one row.
        assertTrue(features.getAdapter().getItemCount() > 0);

        // Clears any earlier toast, so the wait below cannot be satisfied by a stale one.
        ShadowToast.reset();
        activity.findViewById(R.id.fragment_trial_on_boarding__button_register_trial).performClick();
        // The wait's result is not asserted; if no toast arrives, the text check on the next line
        // fails instead.
        MainLooper.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("trial registration is not offered", ShadowToast.getTextOfLatestToast());

        // Back opens a close confirmation; the idle lets the dialog show before it is read.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_fragment__trial_close_confirm__check_box)).setChecked(true);
        // Confirming with the box checked must store key_trial_on_boarding_canceled as true in
        // client_config.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click handling before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(application.getSharedPreferences("client_config", 0).getBoolean("key_trial_on_boarding_canceled", false));
    }

    @Test
    public void logoutBroadcastRunsTheWorker() throws Exception {
        // The worker that clears data only runs once WorkManager exists for this application.
        startWorkManager();
        SharedPreferences clientConfig = application.getSharedPreferences("client_config", 0);
        // A marker in client_config; its removal is the evidence that the app's data was cleared.
        clientConfig.edit().putBoolean("key_trial_registered", true).commit();
        // force_logout holds a JSON array of app names; listing BPMS targets this app.
        AccountManager.get(application).setUserData(AccountUtils.getAccount(application), "force_logout", "[\"BPMS\"]");

        // The receiver is expected to treat mode 2 as the logout request and run the worker.
        application.sendBroadcast(new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER").putExtra("key_mode", 2));
        MainLooper.await(() -> !clientConfig.contains("key_trial_registered"));

        assertFalse(clientConfig.contains("key_trial_registered"));
        // After the logout, BPMS is removed from force_logout, so the request is not handled
        // twice.
        assertFalse(AccountUtils.hasAvailableModule(application, "force_logout", ConfigEntry.BPMS, false));
    }

    @Test
    public void serverWithAnotherCacheTimeLogsTheAppOut() throws Exception {
        // The app started with the account's cache time; the server has since begun another.
        ((BaseApplication) application).cacheTime = AccountManager.get(application).getUserData(AccountUtils.getAccount(application), "key_cache_time");
        // Differs from the cache time copied from the account above, so the main screen sees a
        // changed server.
        server.store().cacheTime = "2026-12-14T00:00:00";
        SharedPreferences clientConfig = application.getSharedPreferences("client_config", 0);
        clientConfig.edit().putBoolean("key_trial_registered", true).commit();

        // On the mismatch the main screen logs out, clears the marker and starts itself again.
        MainActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(MainActivity.class));
        assertTrue(MainLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(clientConfig.contains("key_trial_registered"));
        // The other apps of the suite are told to log out too.
        assertTrue(AccountUtils.hasAvailableModule(application, "force_logout", ConfigEntry.DIDGAH, false));
        assertFalse(AccountUtils.hasAvailableModule(application, "force_logout", ConfigEntry.BPMS, false));
    }

    @Test
    public void remoteWipeAnswerRemovesTheAccount() throws Exception {
        // The remote wipe triggers the logout broadcast, whose worker needs WorkManager.
        startWorkManager();
        SharedPreferences clientConfig = application.getSharedPreferences("client_config", 0);
        clientConfig.edit().putBoolean("key_trial_registered", true).commit();
        // The server's next configuration answer carries the remote wipe flag.
        server.store().remoteWipe = true;
        // Request id 0, a bare set-up Activity, and a callback that ignores exceptions; a failed
        // call surfaces only through the wait and the asserts below.
        Configuration.reConfiguration(0, Robolectric.buildActivity(Activity.class).setup().get(),
                new ConfigurationCallbackWrapper() {
                    @Override
                    public void onExceptionOccurred(int requestId, AsyncOperationException apiResult) {
                    }
                });
        // The account goes, and the logout broadcast's worker clears the app's data.
        MainLooper.await(() -> !clientConfig.contains("key_trial_registered"));
        // With the wipe, no account is left for the app.
        assertNull(AccountUtils.getAccount(application));
        assertFalse(clientConfig.contains("key_trial_registered"));
    }
}
