/*
 * Represents an attachment kept unencrypted. A download writes straight to the cache file in the
 * app's files directory, which is the same file findCachedFile looks for and getFileUri exposes
 * through a FileProvider. BaseFile.open uses that file when it is present and downloads it
 * otherwise, and createOpenIntent hands it to an external viewer.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AttachmentFile extends BaseFile {
    public AttachmentFile(FileModel fileModel) {
        super(fileModel);
    }

    public AttachmentFile() {
        super();
    }

    /**
     * Returns one plain stream, so the downloaded bytes land unchanged in destFile;
     * FileOutputStream throws FileNotFoundException if the file cannot be opened.
     */
    @Override
    public final OutputStream[] openStreams(Context context, File destFile) throws FileNotFoundException {
        if (context == null) {
            return null;
        }

        return new OutputStream[]{
                new FileOutputStream(destFile)
        };
    }

    @Override
    public final File getStorageFile(Application application) {
        if (application == null) {
            return null;
        }

        return getLocalFile(application);
    }

    @Override
    public final String getOutputExtension() {
        return getExtension();
    }

    /**
     * The callback and message text are not used here; a null result when the cache file is absent
     * makes BaseFile.open start a download.
     */
    @Override
    public final File findCachedFile(Application application, final FileOperationCallback callback, String messageText) {
        File cachedFile = null;
        if (application != null) {
            cachedFile = new File(application.getFilesDir(), getCacheFileName());
            if (!cachedFile.exists()) {
                cachedFile = null;
            }
        }
        return cachedFile;
    }

    @Override
    public final Intent createOpenIntent(Context context, String openFileName, Configuration.AccessResult accessResult) {
        Intent intent = null;
        if (context != null) {
            String extension = getExtension();
            // Files with the apk extension get no intent, so null is returned for them; a null
            // extension still gets one.
            if (extension == null || !extension.equals("apk")) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context);
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(getFileUri(context).toString());
                intent.setDataAndType(uri, singleton.hasExtension(extensionFromUrl) ? singleton.getMimeTypeFromExtension(extensionFromUrl) : "*/*");
                // Without this grant the receiving app could not read the content URI, because the
                // file sits in this app's private files directory.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return intent;
    }

    @Override
    public boolean isPersistent() {
        return !(this instanceof RemovableAttachmentFile);
    }

    @Override
    public long upload(Context context, String name, String callback) {
        long uploadTaskId = super.upload(context, name, callback);
        if (context == null) {
            return uploadTaskId;
        }

        SharedPreferences kv = PreferenceManager.getDefaultSharedPreferences(context);
        // The upload task id is remembered under the cache file name in the default shared
        // preferences.
        kv.edit().putLong(getCacheFileName(), uploadTaskId).apply();
        return uploadTaskId;

    }

    public final Uri getFileUri(Context context) {
        if (context == null) {
            return null;
        }

        // getUriForFile throws IllegalArgumentException unless this authority matches a declared
        // provider whose paths cover the files directory.
        String authority = context.getPackageName() + ".didgahfile.fileprovider";
        return FileProvider.getUriForFile(context, authority, getLocalFile(context));
    }
}
