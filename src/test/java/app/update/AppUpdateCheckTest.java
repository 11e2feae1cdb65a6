/*
 * Runs each screen's update check under Robolectric against a StandInServer that is started before
 * each test and stopped after it. Each test builds a BaseActivity through startScreen and polls
 * the main looper with await until the update dialog fragment appears. It then checks what the
 * check wrote to the "client_config" preferences and how many update requests the server counted.
 * setUp starts the server before noteLogin, and the preferences handle is read after both have
 * run.
 */
package app.update;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.ui.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.StandInStore;
import testing.StandInApp;

/**
 * The update check every screen makes on start, and the update dialog it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {

    private StandInServer server;
    private Application application;
    private SharedPreferences clientConfig;

    @Before
    public void setUp() {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
        StandInApp.noteLogin();
        // Mode 0 is MODE_PRIVATE. The update check keeps "key_latest_version" and
        // "last_check_update" in this file, and the assertions read them back from here.
        clientConfig = application.getSharedPreferences("client_config", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A screen past its checks; the signing check finishes it in onCreate and the lifecycle is
     * driven on behind it.
     */
    private ActivityController<BaseActivity> startScreen() {
        // Driving the lifecycle through start and resume makes onStart run, and onStart is where
        // the check is made. Calling start again later on the same controller makes a second check
        // possible.
        return Robolectric.buildActivity(BaseActivity.class, new Intent()).create().start().postCreate(null).resume();
    }

    private AppUpdateDialog dialog(BaseActivity activity) {
        // Returns null until the check's response has shown the dialog, which is why callers poll
        // it through await instead of reading it once.
        return (AppUpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update");
    }

    @Test
    public void startChecksForUpdateAndOffersTheDownloads() throws Exception {
        BaseActivity activity = startScreen().get();
        assertTrue(await(() -> dialog(activity) != null));

        // The server's latest version (31) and a nonzero check time must both be stored. The
        // default of 0 for the time makes any write pass the check.
        assertEquals(31, clientConfig.getInt("key_latest_version", -1));
        assertTrue(clientConfig.getLong("last_check_update", 0) > 0);
        AlertDialog alert = (AlertDialog) dialog(activity).getDialog();
        Spinner downloads = alert.findViewById(com.jaltetec.didgah.bpms.R.id.dialog_app_update__spinner_downloads);
        // The spinner holds one entry per download in the server's store.
        assertEquals(server.store().downloads.size(), downloads.getAdapter().getCount());

        downloads.setSelection(1);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling is posted to the main looper, so it must be idled before the
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.url() + "/store/bpms", opened.getDataString());
    }

    @Test
    public void checksAtMostOnceADay() throws Exception {
        ActivityController<BaseActivity> screen = startScreen();
        assertTrue(await(() -> dialog(screen.get()) != null));
        dialog(screen.get()).dismissNow();
        // Stopping and starting again runs onStart a second time, within the same day as the first
        // check.
        screen.pause().stop();
        screen.start();
        // Long enough for a request to reach the server, were one sent
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the request from the first start may reach the server, because the recorded check
        // time blocks the second one.
        assertEquals(1, server.store().updateChecks);
    }

    @Test
    public void forcedUpdateIsCheckedAgainOnTheNextStart() throws Exception {
        // Marking every release Mandatory makes the check report a forced update.
        for (StandInStore.Release release : server.store().releases)
            release.Mandatory = true;
        ActivityController<BaseActivity> screen = startScreen();
        assertTrue(await(() -> dialog(screen.get()) != null));
        // With the default of -1, reading 0 means a forced result stores 0 as the check time. That
        // leaves the once-a-day rule with nothing to block.
        assertEquals(0, clientConfig.getLong("last_check_update", -1));
        assertTrue(dialog(screen.get()).pendingRequest.info.forced);

        dialog(screen.get()).dismissNow();
        screen.pause().stop();
        screen.start();
        // Two requests: the first start's and the one this restart sends.
        assertTrue(await(() -> server.store().updateChecks == 2));
    }
}
