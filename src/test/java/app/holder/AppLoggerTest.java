package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logs.LogFilesProvider;
import task.TaskCallback;
import util.ActivityTask;

/**
 * A logged exception goes to the exception log of the log folder, and the settings' "share logs"
 * zips that folder's logs and offers the zip to other apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLoggerTest {

    @Test
    public void loggedExceptionLandsInTheLogFileAndTheSharedZip() throws Exception {
        // FileProvider keeps each authority's folders in a static cache, which outlives an earlier
        // test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = activity.getExternalFilesDir(null);
        AppLogger logger = new AppLogger();
        logger.first = folder;
        logger.second = "device";
        logger.third = "1";

        logger.logException("TaskDetailFragment.setupView()", new IllegalStateException("no task"));

        String log = new String(Files.readAllBytes(new File(folder, "ExceptionLogs0.0.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("TaskDetailFragment.setupView(): java.lang.IllegalStateException: no task"));

        String zipPath = folder.getPath() + "/Logs_BPMS.zip";
        new LogExporter(new LogFilesProvider(24, folder), new TaskCallback(9), null,
                new Handler(Looper.getMainLooper()), new ActivityTask(12, activity), zipPath).export();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(zipPath).toPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                entries.add(entry.getName());
        }
        assertTrue(entries.toString(), entries.contains("ExceptionLogs0.0.txt") && entries.contains("DiagnosticsLogs0.0.txt"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
    }
}
