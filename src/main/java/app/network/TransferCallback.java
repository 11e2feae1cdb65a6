package app.network;

import java.util.List;

/**
 * What a file download or upload of {@link ApiClient} reports to while it runs and when it ends.
 */
public interface TransferCallback {

    /**
     * The task the transfer runs for: a DownloadFileTask or an {@link UploadTask}.
     */
    Object getTarget();

    boolean isCancelled();

    void onCancelled();

    /**
     * Progress from 0 to 1; a negative value means the progress is not known.
     */
    void setProgress(float progress);

    /**
     * The server's tokens of the uploaded files, in the order the files were sent.
     */
    void onUploaded(List<String> results);

    void onFailed(Exception e);
}
