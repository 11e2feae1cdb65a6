/*
 * Represents a main document kept encrypted at rest. A download writes the plain bytes to a shared
 * temp file and an encrypted copy to the cache file at the same time. On open, findCachedFile does
 * not return an existing cache file; it decrypts it into the temp file with DecryptBodyFileTask.
 * createOpenIntent then shows the temp file in the in-app PDF or image viewer. getTempFile with
 * autoClear empties the shared temp folder, so each new decrypt or download removes the previous
 * decrypted copy.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;

import app.crypto.AlternativeCipher;
import app.crypto.CipherType;
import app.crypto.DefaultCipher;
import app.crypto.FileCipher;
import app.task.BackgroundTask;
import app.task.TaskRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class BodyFile extends BaseFile {
    /**
     * The resolved extension, used for the temp file name and the PDF check. It is set by
     * resolveExtension, which the FileModel constructor does not call, so it stays null for
     * objects built that way.
     */
    public String extension;

    public BodyFile(FileModel fileModel) {
        super(fileModel);
    }

    public BodyFile(String didgahFileId, String didgahFileName) {
        super();
        encryptedId = didgahFileId;
        fileName = didgahFileName;

        resolveExtension();
    }

    @Override
    public final void deleteLocalFile(Context context) {
        if (context == null) {
            return;
        }

        super.deleteLocalFile(context);
        // Called for its side effect of emptying the temp folder, which removes the decrypted copy
        // as well.
        getTempFile(context, true);
    }

    @Override
    public final OutputStream[] openStreams(Context context, File destFile) throws
            FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (context == null) {
            return null;
        }

        FileOutputStream fileOutputStream = new FileOutputStream(destFile);
        File localFile = getLocalFile(context);
        // picks the cipher implementation for the configured cipher type
        int ordinal = CipherType.AES.ordinal();
        FileCipher encryptionModule;
        // The choice depends only on the position of AES in CipherType: 0 picks DefaultCipher, 1
        // picks AlternativeCipher, and anything else throws. DecryptBodyFileTask must keep making
        // the same choice to read this cache file.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new IncompatibleClassChangeError();
            }
            encryptionModule = new AlternativeCipher(11);
        } else {
            encryptionModule = new DefaultCipher(11);
        }
        // destFile, the temp file from getStorageFile, gets the plain stream; the cache file gets
        // the stream from the cipher's encryptTo.
        return new OutputStream[]{
                fileOutputStream,
                encryptionModule.encryptTo(context, localFile)
        };
    }

    @Override
    public final File getStorageFile(Application application) {
        if (application == null) {
            return null;
        }

        return getTempFile(application, true);
    }

    @Override
    public final String getOutputExtension() {
        String extension = getExtension();
        // Only doc and docx become pdf here, while resolveExtension and getDownloadUrl also
        // convert tif and tiff.
        boolean isDocumentFile = extension != null && (extension.equalsIgnoreCase("doc")
                || extension.equalsIgnoreCase("docx"));
        if (isDocumentFile) {
            return "pdf";
        }

        return extension;
    }

    @Override
    public final File findCachedFile(Application application, FileOperationCallback callback, String fileName) {
        File cachedFile = null;
        if (application != null) {
            cachedFile = new File(application.getFilesDir(), getCacheFileName());
            // The method always returns null. When the encrypted cache exists, it sets
            // downloadStarted and starts decryption, whose task reports through the callback
            // later, so BaseFile.open starts no download. Otherwise open downloads.
            if (cachedFile.exists()) {

                callback.R();
                downloadStarted = true;
                BackgroundTask backgroundTask = new DecryptBodyFileTask(this, (BaseApplication) application,
                        callback, application, cachedFile, callback, fileName);
                TaskRunnable runnable = new TaskRunnable(backgroundTask, 0);
                backgroundTask.executor.execute(runnable);
            }
        }

        return null;
    }

    @Override
    public final Intent createOpenIntent(Context context, String openFileName, Configuration.AccessResult accessResult) {
        Intent intent = null;
        if (context != null) {
            // The PDF check uses the resolved field, while the image check below uses the raw
            // extension from the file name.
            if (extension != null && extension.equalsIgnoreCase("pdf")) {
                intent = new Intent(context, PDFViewerActivity.class);
                // autoClear is false here, because clearing would delete the decrypted file that
                // is about to be shown.
                intent.setData(Uri.fromFile(getTempFile(context, false)));
                intent.putExtra("file_name", fileName);
                intent.putExtra("pdf_file_name", openFileName);
                intent.putExtra("file_id", encryptedId);
                intent.putExtra("save_or_share_pdf_file_access_result", accessResult);
            } else {
                String extension = getExtension();
                if (extension != null && ImageViewerActivity.T.contains(extension.toLowerCase())) {
                    intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("key_file_path", getTempFile(context, false).getPath());
                    intent.putExtra("file_name", fileName);
                }
            }
        }
        return intent;
    }

    @Override
    public boolean isPersistent() {
        return !(this instanceof RemovableBodyFile);
    }

    public final File getTempFile(Context context, boolean autoClear) {
        if (context == null) {
            return null;
        }

        File tempFolder = new File(context.getFilesDir(), "temp");
        if (!tempFolder.exists()) {
            tempFolder.mkdir();
        }

        // Deletes every entry in the folder, not just the file for this extension; all body files
        // share filesDir/temp/temp.<extension>.
        if (autoClear) {
            File[] files = tempFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

        return new File(tempFolder, "temp." + extension);
    }

    public final void resolveExtension() {
        String extension = getExtension();
        // For example, "docx" or "tif" become "pdf" and "png" stays as it is; an empty or null
        // extension is kept unchanged.
        if (!TextUtils.isEmpty(extension) && convertibleExtensions.contains(extension.toLowerCase())) {
            this.extension = "pdf";
        } else {
            this.extension = extension;
        }
    }
}
