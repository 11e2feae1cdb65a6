package app.update;

import android.app.Activity;

/**
 * The update an update dialog offers and the screen it was offered on, which a forced update
 * closes when the user turns it down.
 */
public class PendingUpdate {

    public final Activity activity;
    public final AppUpdateInfo info;

    /**
     * Holds the screen itself, so it stays reachable as long as this object does.
     */
    public PendingUpdate(Activity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }
}
