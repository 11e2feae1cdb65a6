/*
 * Shares an exported log zip from an activity. Nothing happens once the activity is finishing, a
 * toast is shown when no log file went into the zip, and otherwise a chooser of apps that take a
 * zip is opened, titled with the zip's name.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jaltetec.didgah.bpms.R;

import java.io.File;

/**
 * Share step of the log export (kind 12): offers the zip to the apps that take a file, through
 * the app's file provider.
 */
public final class ActivityTask {

    public final int kind;
    public final Activity activity;

    public ActivityTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void share(File zip, int fileCount) {
        // A finishing activity should not show a toast or start the chooser, so the share is
        // dropped here.
        if (activity.isFinishing())
            return;
        if (fileCount == 0) {
            Toast.makeText(activity, R.string.activity_settings__message_no_log_file, Toast.LENGTH_LONG).show();
            return;
        }
        // Another app cannot read this app's private file path, so the zip is handed over as a
        // content URI from the app's file provider. The read grant on the intent lets the chosen
        // app open that URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", zip);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/zip")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, zip.getName()));
    }
}
