package app.update;

import android.app.Application;
import android.content.SharedPreferences;

import app.callbacks.ProcessCallTask;
import app.util.AppUtils;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the update site tells of this app: its releases (newest first) and where to download it,
 * whether a release newer than the installed one exists, and whether installing it is forced.
 */
public class AppUpdateInfo implements Serializable {

    /**
     * A check that is not forced waits this long after the last one.
     */
    public static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    public ArrayList<Release> releases;
    public ArrayList<DownloadItem> downloads;
    public boolean hasNewVersion;
    public boolean forced;

    /**
     * Releases are marked newer against the installed version code.
     */
    public AppUpdateInfo(AppUpdateModel model, int versionCode) {
        // releases may come back null, and the loop below allows for that; hasNewVersion then
        // stays false.
        releases = AppUtils.exchangeAll(model.Releases, versionCode);
        downloads = AppUtils.exchangeAll(model.Downloads);
        if (releases != null) {
            for (Release release : releases) {
                if (release.isNewVersion) {
                    hasNewVersion = true;
                    break;
                }
            }
        }
        // Only a release the user does not have yet can be forced on him.
        forced = model.Mandatory && hasNewVersion;
    }

    /**
     * Asks the update site for this app's releases; the callback gets the answer. Without force,
     * nothing is asked until CHECK_INTERVAL has passed since the last check ("client_config"
     * last_check_update, which a forced update sets back to 0).
     */
    public static void fetch(Application application, AppUpdateCallback callback, int versionNumber, boolean force) {
        // Mode 0 is MODE_PRIVATE: only this app reads the file.
        SharedPreferences preferences = application.getSharedPreferences("client_config", 0);
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. A stored 0 makes the difference larger
        // than that, so the next check always runs.
        if (!force && System.currentTimeMillis() - preferences.getLong("last_check_update", 0L) < CHECK_INTERVAL)
            return;

        new ProcessCallTask(application, application, callback, versionNumber, ApplicationIdentifier.BPMS).updateAccountData();
    }
}
