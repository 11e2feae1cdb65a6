package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.didgah.common.configuration.Configuration;

import app.util.DocumentInfo;

import java.io.File;
import java.io.OutputStream;

/**
 * A file picked on the device (gallery, camera, file picker or voice recorder) that waits to be
 * uploaded; it is opened from its own Uri, never downloaded.
 */
public class ImageFileItem extends BaseFile {
    public DocumentInfo documentInfo;
    public String fileId;

    public ImageFileItem() {
        super();
    }

    @Override
    public void open(Application application, FileOperationCallback callback, String fileName) {
        // Nothing is downloaded: the flag is cleared and the callback is told at once that the
        // file is ready.
        downloadStarted = false;
        callback.U();
    }

    @Override
    public final OutputStream[] openStreams(Context context, File destFile) {
        // There is no stored copy, so no streams, storage file or cached file; callers must accept
        // null.
        return null;
    }

    @Override
    public final File getStorageFile(Application application) {
        return null;
    }

    @Override
    public final String getOutputExtension() {
        // The output keeps the picked file's own extension.
        return getExtension();
    }

    @Override
    public final File findCachedFile(Application application, FileOperationCallback callback, String messageText) {
        return null;
    }

    /**
     * A recorded voice (selected) gets no intent, so the caller plays it in the audio player;
     * any other picked file opens in another app.
     */
    @Override
    public final Intent createOpenIntent(Context context, String openFileName, Configuration.AccessResult accessResult) {
        if (context == null || documentInfo == null || documentInfo.selected) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(documentInfo.uriString), documentInfo.mimeType == null ? "*/*" : documentInfo.mimeType);
        // The read grant lets the other app read the Uri; NEW_TASK lets it start from a context
        // that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
