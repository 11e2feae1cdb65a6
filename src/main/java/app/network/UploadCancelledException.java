package app.network;

/**
 * The user cancelled an upload while its parts were being sent.
 */
public final class UploadCancelledException extends Exception {

    public UploadCancelledException() {
        // Fixed message with no cause attached.
        super("Upload cancelled");
    }
}
