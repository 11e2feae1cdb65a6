package task;

import app.holder.AppLogger;

/**
 * Failure of a background task (kind 9: the log export); it is logged.
 */
public final class TaskCallback {

    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Only logs the failure; the user is told nothing here.
     */
    public void onError(Exception e) {
        AppLogger.getInstance().logException("SettingsActivity.shareLogs()", e);
    }
}
