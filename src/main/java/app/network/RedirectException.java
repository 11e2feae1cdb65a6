package app.network;

/**
 * A part of an upload was answered with a redirect; the upload starts again at the location.
 */
public final class RedirectException extends Exception {
    public final String location;

    public RedirectException(final String location) {
        // The message carries the location, so logs show where the part was sent.
        super("Redirected to " + location);
        this.location = location;
    }
}
