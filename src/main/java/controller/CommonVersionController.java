package controller;

import com.jaltetec.didgah.common.version.DidgahUrls;

/**
 * How files are uploaded to the server's common API. This base stands for a server that reports
 * no common API version: it has no chunk upload yet, so files go in one multipart request. Each
 * version of the common API has its own controller.
 */
public class CommonVersionController {

    /**
     * Kind of the file being uploaded, as the caller gives it.
     */
    public final int kind;

    /**
     * Stored for callers and subclasses; nothing in this class reads it.
     */
    public CommonVersionController(int kind) {
        this.kind = kind;
    }

    /**
     * The location the files are posted to.
     */
    public String getUploadEndpoint() {
        // Built on DidgahUrls.commonUrl, so changing that base moves uploads too.
        return DidgahUrls.commonUrl + "/file/upload/upload";
    }

    /**
     * True to send all files in one multipart request, false to send each file in parts after
     * beginChunkUpload.
     */
    public boolean useAlternateUpload() {
        // Always true here, so this base never starts a chunk upload.
        return true;
    }
}
