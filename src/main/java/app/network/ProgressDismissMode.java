/*
 * Sets the progress dialog policy for a request through three switches: whether to show the
 * dialog, whether to hide it on error, and whether to hide it on a good reply. Modes not listed in
 * a switch get true, so DISMISS_AUTOMATICALLY shows and hides on both outcomes, while DO_NOTHING
 * does none of these.
 */
package app.network;

public enum ProgressDismissMode {
    DO_NOTHING, DISMISS_AUTOMATICALLY, DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, DISMISS_NEVER, DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING;

    public boolean shouldShowProgress() {
        switch (this) {
            case DO_NOTHING:
            case DISMISS_AUTOMATICALLY_WITHOUT_SHOWING:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING:
                return false;
        }

        return true;
    }

    public boolean shouldHideProgressOnError() {
        switch (this) {
            case DO_NOTHING:
            case DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE:
            case DISMISS_NEVER:
                return false;
        }

        return true;
    }

    public boolean shouldHideProgressOnOk() {
        switch (this) {
            case DO_NOTHING:
            case DISMISS_NEVER:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR:
            case DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING:
                return false;
        }

        return true;
    }
}
