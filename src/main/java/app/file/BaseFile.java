/*
 * Holds the metadata and the open/download flow shared by the file classes: fields copied from a
 * FileModel, the cache file name derived from them, and the sequence from cache lookup to
 * download. open asks the subclass's findCachedFile first. When that yields nothing and no
 * background work was started through downloadStarted, open notifies the callback and runs a
 * DownloadFileTask, which writes through the subclass's openStreams into its getStorageFile.
 * exchange turns the fields back into a FileModel, and upload passes a named file to the download
 * dispatcher.
 */
package app.file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import app.ids.FileStrings;
import app.network.ApiClient;
import app.network.ServerInfo;
import app.task.BackgroundTask;
import app.task.TaskRunnable;
import app.ui.DownloadDispatcher;
import app.util.AppUtils;
import app.util.ArgsCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import javax.crypto.NoSuchPaddingException;

public abstract class BaseFile implements Serializable, ArgsCallback {
    /**
     * Reset by open and set by a subclass's findCachedFile once that method has started its own
     * background work, so open does not also start a download.
     */
    public boolean downloadStarted;
    public String encryptedId;
    public String fileName;
    public long fileSize;
    public String guid;
    public long modificationDate;
    public int age;
    /**
     * Extensions that body files receive as PDF: getDownloadUrl uses the PDF endpoint for them,
     * and BodyFile.resolveExtension reports "pdf".
     */
    public static final ArrayList convertibleExtensions;

    static {
        convertibleExtensions = new ArrayList();
        convertibleExtensions.add("doc");
        convertibleExtensions.add("docx");
        convertibleExtensions.add("tif");
        convertibleExtensions.add("tiff");
    }

    public BaseFile(FileModel fileModel) {
        encryptedId = fileModel.encID;
        fileName = fileModel.fileName;
        fileSize = fileModel.fileSize;
        modificationDate = AppUtils.parseDateTime(fileModel.modificationDate, "File.File()", false);
        age = fileModel.age;
        guid = fileModel.guid;
    }

    public BaseFile() {
    }

    public void deleteLocalFile(Context context) {
        if (context == null) {
            return;
        }

        getLocalFile(context).delete();
    }

    public abstract OutputStream[] openStreams(Context context, File destFile) throws FileNotFoundException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException;

    public abstract File getStorageFile(Application application);

    public abstract String getOutputExtension();

    public abstract File findCachedFile(Application application, FileOperationCallback callback, String messageText);

    public abstract Intent createOpenIntent(Context context, String openFileName, Configuration.AccessResult accessResult);

    public long upload(Context context, String name, String callback) {
        String outputExtension = getOutputExtension();
        // Adds the output extension only when the name does not already end with it, e.g. "report"
        // with output extension "pdf" becomes "report.pdf".
        if (!name.endsWith(outputExtension)) {
            name = name + "." + outputExtension;
        }

        // Called only for its effect; the returned instance is discarded before the static cookie
        // header is built.
        ApiClient.getInstance(context);
        String cookieHeader = ApiClient.buildCookieHeader();
        return new DownloadDispatcher().enqueueDownload(context, new ServerInfo(callback, name, cookieHeader));
    }

    public void open(Application application, FileOperationCallback callback, String fileName) {
        downloadStarted = false;
        File cachedFile;

        // Short-circuiting means findCachedFile runs only when application is non-null; a missing
        // application or a missing file leaves cachedFile null.
        if (application == null || (cachedFile = findCachedFile(application, callback, fileName)) == null || !cachedFile.exists()) {
            cachedFile = null;
        }

        if (cachedFile != null) {
            callback.U();
        } else if (!downloadStarted) {
            // Reached only when findCachedFile did not set downloadStarted by starting its own
            // work.
            callback.S();
            download(application, callback, fileName);
        }
    }

    public void download(Application application, FileOperationCallback callback, String fileName) {
        // The same callback goes both to the BackgroundTask base and to the task's own field; the
        // task runs on its own executor.
        BackgroundTask backgroundTask = new DownloadFileTask(this, (BaseApplication) application, callback, application, fileName, callback);
        TaskRunnable runnable = new TaskRunnable(backgroundTask, 0);
        backgroundTask.executor.execute(runnable);
    }

    public abstract boolean isPersistent();

    /**
     * A cancelled download leaves no partial file that could later pass for a cached copy.
     */
    public void onDownloadCancelled(Application application) {
        deleteLocalFile(application);
    }

    public final File getLocalFile(Context context) {
        return context == null ? null : new File(context.getFilesDir(), getCacheFileName());
    }

    @Override
    public final Object exchange(Object[] args) {
        FileKind fileType = (FileKind) args[0];
        // Returns null only when a kind is given and this object is not of the class paired with
        // it. instanceof also matches subclasses, so ATTACHMENT accepts a RemovableAttachmentFile
        // and BODY_FILE accepts a RemovableBodyFile. A null kind always yields the model.
        if (fileType != null && (fileType != FileKind.BODY_FILE || !(this instanceof BodyFile))
                && (fileType != FileKind.ATTACHMENT || !(this instanceof AttachmentFile))
                && (fileType != FileKind.ATTACHMENT_REMOVABLE || !(this instanceof RemovableAttachmentFile))
                && (fileType != FileKind.BODY_FILE_REMOVABLE || !(this instanceof RemovableBodyFile))
                && (fileType != FileKind.ATTACHMENT_UPLOADABLE || !(this instanceof ImageFileItem))) {
            return null;
        }

        FileModel fileModel = new FileModel();
        fileModel.encID = encryptedId;
        fileModel.fileName = fileName;
        fileModel.fileSize = fileSize;
        fileModel.modificationDate = AppUtils.formatDateTime(false, modificationDate);
        fileModel.age = age;
        fileModel.guid = guid;
        return fileModel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the same concrete class, so an AttachmentFile never equals a
        // RemovableAttachmentFile that has identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BaseFile other = (BaseFile) obj;
        return fileSize == other.fileSize && modificationDate == other.modificationDate
                && age == other.age && TextUtils.equals(encryptedId, other.encryptedId)
                && TextUtils.equals(fileName, other.fileName) && TextUtils.equals(guid, other.guid);
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals whatever the public fields hold; hash-based
        // collections therefore rely on equals alone to tell instances apart.
        return 0;
    }

    public final String getCacheFileName() {
        String guid = this.guid;
        long modificationDate = this.modificationDate;
        int age = this.age;

        // Joins the id, age, modification date and extension, e.g. guid "g1", age 2, date 1700 and
        // file "a.PDF" give "g121700.pdf"; without a guid the encrypted id takes its place.
        // Changing any of these fields changes the name, so a copy cached under the old name is no
        // longer found.
        return guid == null ?
                this.encryptedId + age + modificationDate + "." + getExtension() :
                this.guid + age + modificationDate + "." + getExtension();
    }

    public boolean canDownload() {
        return true;
    }

    public final String getDownloadUrl() {
        String extension = getExtension();

        if ((this instanceof BodyFile) && extension != null && convertibleExtensions.contains(extension)) {
            return DidgahUrls.pdfDownloadUrl(encryptedId);
        }

        // Every other file, including a body file with a non-convertible extension, uses the
        // generic download endpoint keyed by the encrypted id.
        return DidgahUrls.serverAddress + "/file/download/download?encFileID=" + encryptedId;
    }

    public String getSizeText(Context context) {
        if (context == null) {
            return "";
        }
        long size = this.fileSize;
        long kilobyte = 1024;
        // The thresholds are binary, so 1 KB is 1024 bytes; e.g. 1536 bytes shows as "1.50" plus
        // the KB label. Locale.US keeps the decimal separator a dot.
        if (size < kilobyte) {
            StringBuilder sb = new StringBuilder();
            Locale locale = Locale.US;
            sb.append(this.fileSize);
            sb.append("");
            sb.append(context.getString(FileStrings.file_size_byte));
            return sb.toString();
        }
        long megabyte = 1048576;
        if (size < megabyte) {
            return String.format(Locale.US, "%.2f", Float.valueOf((float) ((size * 1.0d) / kilobyte))) + context.getString(FileStrings.file_size_kb);
        }
        long gigabyte = 1073741824;
        if (size < gigabyte) {
            return String.format(Locale.US, "%.2f", Float.valueOf((float) ((size * 1.0d) / megabyte))) + context.getString(FileStrings.file_size_mb);
        }
        return String.format(Locale.US, "%.2f", Float.valueOf((float) ((size * 1.0d) / gigabyte))) + context.getString(FileStrings.file_size_gb);
    }

    public final String getExtension() {
        try {
            String name = this.fileName;
            // Takes the text after the last dot, lower-cased, e.g. "Scan.TIFF" gives "tiff". A
            // name without a dot is returned whole, and a null name fails inside the try and
            // yields null.
            return name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

}
