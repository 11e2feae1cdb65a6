package filerow;

import android.net.Uri;

import com.jaltetec.didgah.common.version.DidgahUrls;

/**
 * Addresses of the form engine's distributed files.
 */
public final class FileUrls {

    private FileUrls() {
    }

    /**
     * Where a distributed file is downloaded with the one-use token of GetFileTokenToDownload.
     */
    public static String getDownloadUrl(String token, String fileName) {
        // Both values are percent-encoded, so a name containing spaces or & cannot break the query
        // string.
        return DidgahUrls.commonUrl + "/file/download/downloadByToken?token=" + Uri.encode(token) + "&fileName=" + Uri.encode(fileName);
    }
}
