package app.network;

import java.util.List;

/**
 * What a file download or upload of {@link ApiClient} reports to while it runs and when it ends.
 */
public interface TransferCallback {

    boolean isCancelled();

    /**
     * The transfer stopped before its end: cancelled by the user, or failed.
     */
    void onCancelled();

    /**
     * Progress from 0 to 1; a negative value means the progress is not known.
     */
    void setProgress(float progress);

    /**
     * Whether the whole file was written; false when the download was cancelled or failed.
     */
    void onDownloaded(boolean downloaded);

    /**
     * The server's tokens of the uploaded files, in the order the files were sent; null when
     * there was nothing to upload.
     */
    void onUploaded(List<String> results);

    /**
     * Takes the cause. onCancelled has no parameter and carries none.
     */
    void onFailed(Exception e);
}
