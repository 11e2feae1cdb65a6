/*
 * Checks AppLogger from the logging call to the shared file. A logged exception must reach
 * ExceptionLogs0.0.txt in the app's external files folder. The settings screen's share-log
 * preference must then start a chooser whose inner send intent carries a zip of that folder's
 * logs. The test first reads the written file, then opens BpmsSettingsActivity through
 * StandInApp.behindSigningCheck and clicks the preference. It waits for the started activity and
 * unpacks the zip through the content resolver to compare its entries with the file.
 */
package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;


import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

/**
 * A logged exception goes to the exception log of the folder the app's start gave the logger, and
 * the settings' "share logs" zips that folder's logs and offers the zip to other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * Reassigned in setUp and stopped in tearDown, so each test gets its own running server.
     */
    StandInServer server;

    @Before
    public void setUp() {
        server = StandInApp.start();
        StandInApp.noteLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedExceptionLandsInTheLogFileAndTheSharedZip() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The first argument is the place tag that prefixes the message in both log files.
        AppLogger.getInstance().logException("TaskDetailFragment.setupView()", new IllegalStateException("no task"));

        File log = new File(application.getExternalFilesDir(null), "ExceptionLogs0.0.txt");
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The whole written text is the assertion message, so a mismatch prints the log. The
        // expected line has the tag, a colon, then the exception's class name and message.
        assertTrue(written, written.contains(" v30] SEVERE TaskDetailFragment.setupView(): java.lang.IllegalStateException: no task"));

        // behindSigningCheck takes the controller and hands back the activity, so the settings
        // fragment can be reached directly.
        BpmsSettingsActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(BpmsSettingsActivity.class, new Intent()));
        activity.mainFragment.findPreference(activity.getString(R.string.preference__share_log_key)).performClick();
        // The started activity may only be recorded after queued work runs, so await polls the
        // main looper. peek leaves the intent queued for getNextStartedActivity below.
        assertTrue(MainLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
        Map<String, String> entries = new HashMap<>();
        // The zip is opened from the EXTRA_STREAM Uri through the content resolver, the way a
        // receiving app would read it.
        try (ZipInputStream zip = new ZipInputStream(application.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)))) {
            // Each entry is read to its end and stored under its name; an entry repeating a name
            // would replace the earlier one in the map.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zip.transferTo(bytes);
                entries.put(entry.getName(), bytes.toString("UTF-8"));
            }
        }
        // The zipped exception log must equal the file's text exactly, so the share must carry the
        // file's contents unchanged.
        assertEquals(written, entries.get("ExceptionLogs0.0.txt"));
        // In the diagnostics log the expected text has the tag and the message, but not the
        // exception's class name that the exception log carries.
        assertTrue(entries.toString(), entries.get("DiagnosticsLogs0.0.txt").contains("SEVERE TaskDetailFragment.setupView(): no task"));
    }
}
