/*
 * Handles clicks on several settings preferences, with the branch chosen by the action code fixed
 * at construction. Code 0 opens trial onboarding marked as coming from settings. Code 1 re-runs
 * configuration. Code 2 zips the log files on the application's executor. Any other code opens the
 * privacy policy page in a viewer. Each branch does nothing when the fragment has no activity, and
 * every click returns true so it counts as handled.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.preferences.SettingsConfigurationCallback;

import app.holder.LogExporter;
import app.holder.AppLogger;
import config.DialogStrings;
import core.TaskRunnable;
import logs.LogFilesProvider;
import task.TaskCallback;
import util.ActivityTask;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Codes 0, 1 and 2 pick dedicated branches, and any other value opens the privacy policy.
     */
    public final int action;
    public final SettingsActivity.MainPreferenceFragment settings;

    public SettingsPreferenceClickListener(
            final SettingsActivity.MainPreferenceFragment settings, final int action
    ) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0: {
                final Fragment settings = this.settings;
                if (settings.getActivity() != null)
                    settings.startActivity(new Intent(
                            settings.getActivity(), TrialOnBoardingActivity.class
                    ).putExtra("key_from_settings", true));
                // This returns true even when the fragment is detached and nothing was started.
                return true;
            }
            case 1: {
                final SettingsActivity.MainPreferenceFragment settings = this.settings;
                if (settings.getActivity() != null)
                    Configuration.reConfiguration(0, settings.getActivity(), new SettingsConfigurationCallback(settings));
                return true;
            }
            case 2: {
                final Fragment settings = this.settings;
                if (settings.getActivity() != null) {
                    // Export the logs into a zip file in the app's external files directory
                    final FragmentActivity activity = settings.getActivity();
                    // The cast assumes the host activity is a SettingsActivity; the title suffix
                    // goes into the zip name.
                    final String suffix = ((SettingsActivity) settings.getActivity()).getTitleSuffix();
                    final BaseApplication application = (BaseApplication) activity.getApplication();
                    // The application's shared executor and main-thread handler are handed to the
                    // exporter rather than new ones being created.
                    final ExecutorService executor = application.executor;
                    final Handler handler = application.mainHandler;
                    final File externalFilesDir;
                    final LogFilesProvider filesProvider =
                            new LogFilesProvider(24, externalFilesDir = activity.getExternalFilesDir(null));
                    final ActivityTask activityTask = new ActivityTask(12, activity);
                    // With no external directory, a toast is shown and no export is started.
                    if (externalFilesDir == null) {
                        Toast.makeText(activity, DialogStrings.activity_settings__message_no_log_file, Toast.LENGTH_LONG).show();
                    } else {
                        // Locale.US keeps the date digits ASCII whatever the device locale, so
                        // file names stay predictable.
                        final DateFormat format = new SimpleDateFormat("yyyyMMdd_HH-mm", Locale.US);
                        // An empty suffix adds nothing, so names look like
                        // Logs_20240102_13-05.zip; a suffix "x" gives Logs_x_20240102_13-05.zip.
                        final String zipPath = new StringBuilder().append(externalFilesDir.getPath()).append("/Logs_")
                                .append(TextUtils.isEmpty(suffix) ? "" : suffix.concat("_")).append(format.format(new Date()))
                                .append(".zip").toString();
                        final LogExporter exporter = new LogExporter(
                                filesProvider, new TaskCallback(9), executor, handler, activityTask, zipPath
                        );
                        // Zipping runs on the executor, so the click returns at once without
                        // blocking the UI thread.
                        executor.execute(new TaskRunnable(exporter, 0));
                    }
                }
                return true;
            }
            // Reached for any action code other than 0, 1 or 2.
            default: {
                final Context context = this.settings.getActivity();
                if (context != null) {
                    // The catch covers the case where no installed app can handle the VIEW intent
                    // (ActivityNotFoundException); the failure is only logged and the user sees
                    // nothing.
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.vendor.example/mobile-apps-privacy-policy/")));
                    } catch (Exception ex) {
                        AppLogger.getInstance().logException("showPrivacyPolicy()", ex);
                    }
                }
            }
        }
        // Only the default branch reaches here; the numbered cases return inside their blocks.
        return true;
    }
}
