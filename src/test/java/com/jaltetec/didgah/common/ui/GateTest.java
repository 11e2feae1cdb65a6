/*
 * Robolectric tests for the start gate that MainActivity runs behind the signing check. Each test
 * arranges the account's user data or preferences, builds MainActivity through main, and then
 * checks one outcome: a dialog message, a restart of the task at the main screen, or a loaded
 * configuration. A server is started only in tests that need one. setUp switches the default
 * locale through StandInApp.persianLocale, and tearDown restores the Locale that call returned.
 */
package com.jaltetec.didgah.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import account.AccountUtils;
import config.ConfigEntry;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

/**
 * The gate every screen runs on start, behind the signing check: the base app, the account, the
 * modules, and a new login, a changed configuration or a forced logout, each of which stops the
 * screen before onChecksPassed.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    private StandInServer server;
    private Application application;
    /**
     * The Locale returned by StandInApp.persianLocale, set back as the default in tearDown.
     */
    private Locale locale;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        locale = StandInApp.persianLocale();
    }

    @After
    public void tearDown() {
        // The first test never starts a server, so the field can still be null here.
        if (server != null)
            server.stop();
        Locale.setDefault(locale);
    }

    /**
     * A launcher intent marks a start from the home screen; the base-app test shows that a plain
     * intent gets a restart instead of the download dialog.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Every screen in these tests is built past the signing check.
     */
    private static MainActivity main(Intent intent) {
        return StandInApp.behindSigningCheck(Robolectric.buildActivity(MainActivity.class, intent));
    }

    /**
     * The activity restarted the task at the main screen; returns the restart intent. (Whether it
     * finished can't be told: the signing check finished it in onCreate.)
     */
    private static Intent restartedToMain(Activity activity) {
        // Consumes the next started intent, so the next call to this helper reads a later start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking tests only the CLEAR_TASK bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return next;
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the dialog's text from the framework's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void missingBaseAppOffersItsDownloadOrRestarts() {
        // No server is started in this test; the gate shows the base-app-not-installed dialog.
        MainActivity activity = main(launcher());
        assertEquals(activity.getString(R.string.dialog_didgah_not_installed__message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes opens the download page as a viewed URL.
        assertEquals("https://www.vendor.example/apps/android/suite/", shadowOf(activity).getNextStartedActivity().getDataString());

        // Opened from inside the app, it goes back to the main screen instead.
        restartedToMain(main(new Intent()));
    }

    @Test
    public void missingAccountOpensTheChooserAndAChosenOneRestarts() {
        server = StandInApp.start();
        // With the account gone, the gate falls to the account chooser.
        AccountManager.get(application).removeAccountExplicitly(AccountUtils.getAccount(application));

        // Chooser cancelled: the screen closes without a restart.
        MainActivity activity = main(launcher());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 65535.
        assertEquals(65535, chooser.requestCode);
        // The same intent is also recorded as a plain start, and it has to be consumed there too.
        assertEquals(chooser.intent, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // After a cancel, nothing else is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity = main(launcher());
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Drops the chooser's plain start, so restartedToMain reads the restart and not the
        // chooser.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        restartedToMain(activity);
    }

    @Test
    public void accountWithoutTheAppsModulesIsTurnedAway() {
        server = StandInApp.start();
        StandInApp.noteLogin();
        Account account = AccountUtils.getAccount(application);
        // Only KERNEL and COMMON are listed for BPMS on a BASE subscription, which the gate
        // rejects with the not-available dialog.
        AccountManager.get(application).setUserData(account, "availableModules",
                "{\"mobileAvailableModules\":{\"BPMS\":[\"KERNEL\",\"COMMON\"]},\"subscriptionTypes\":{\"BPMS\":\"BASE\"}}");

        MainActivity activity = main(launcher());
        assertEquals(activity.getString(R.string.dialog_software_not_available__message), dialogMessage());
        shadowOf(Looper.getMainLooper()).idle();
        // A null configuration shows the screen stopped before it loaded one.
        assertEquals(null, activity.configuration);
    }

    @Test
    public void serverAheadOfTheAppAsksForAnUpdate() {
        server = StandInApp.start();
        StandInApp.noteLogin();
        // The BPMS version the server reports makes the gate demand an update.
        AccountManager.get(application).setUserData(AccountUtils.getAccount(application), "serverVersions",
                "{\"kernelVersions\":[\"V20250123\"],\"commonVersions\":[\"V20260721\"],\"bpmsVersions\":[\"V20240101\"]}");

        MainActivity activity = main(launcher());
        assertEquals(activity.getString(R.string.dialog_app_must_update__message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog has no link to open: yes only closes the screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, activity.configuration);
    }

    @Test
    public void newLoginLogsOutChangedConfigClearsAndForcedLogoutLogsOut() throws InterruptedException {
        // No noteLogin here, so the first screen meets a login it has not seen.
        server = StandInApp.start();
        Account account = AccountUtils.getAccount(application);
        AccountManager accountManager = AccountManager.get(application);
        SharedPreferences clientConfig = application.getSharedPreferences("client_config", 0);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(application);
        SharedPreferences persist = application.getSharedPreferences("client_persist_config", 0);

        // A login the app has not seen: its data goes, the login is noted, the restart is after a re-configuration.
        clientConfig.edit().putBoolean("key_trial_registered", true).commit();
        Intent restart = restartedToMain(main(new Intent()));
        assertTrue(restart.getBooleanExtra("key_after_re_config", false));
        assertFalse(clientConfig.contains("key_trial_registered"));
        // The noted login time in client_persist_config matches the account's, so the next screen
        // does not see a new login.
        assertEquals(AccountUtils.getLoginTime(application), persist.getString("login_time", null));

        // Another app changed the configuration: only the default preferences go.
        clientConfig.edit().putBoolean("key_trial_registered", true).commit();
        defaults.edit().putString("header_key_staffs", "h").commit();
        // Another app flags BPMS in config_changed.
        accountManager.setUserData(account, "config_changed", "[\"BPMS\"]");
        restart = restartedToMain(main(new Intent()));
        // A changed configuration restarts without key_after_re_config, unlike a new login.
        assertFalse(restart.getBooleanExtra("key_after_re_config", false));
        assertFalse(defaults.contains("header_key_staffs"));
        // client_config survives; only the default preferences were cleared.
        assertTrue(clientConfig.contains("key_trial_registered"));
        assertFalse(AccountUtils.hasAvailableModule(application, "config_changed", ConfigEntry.BPMS, false));

        // A forced logout of this app.
        accountManager.setUserData(account, "force_logout", "[\"BPMS\"]");
        restartedToMain(main(new Intent()));
        assertFalse(clientConfig.contains("key_trial_registered"));
        assertFalse(AccountUtils.hasAvailableModule(application, "force_logout", ConfigEntry.BPMS, false));

        // Nothing left to do: the gate lets the screen load its configuration.
        MainActivity activity = main(new Intent());
        // The configuration loads asynchronously after the gate passes, so the test polls for it.
        assertTrue(MainLooper.await(() -> activity.configuration != null));
    }
}
