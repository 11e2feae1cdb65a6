/*
 * Downloads one file on a background thread into the streams its BaseFile opens, then either
 * reports success or cleans up and reports an error.
 */
package app.file;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ddm.refactore.view.TaskCallback;

import app.network.ApiClient;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.task.BackgroundTask;

import java.io.File;
import java.io.OutputStream;

public final class DownloadFileTask extends BackgroundTask {
    public final BaseFile owner;
    public final Application application;
    public final FileOperationCallback callback;
    public final File localFile;
    public final String fileName;
    public boolean downloaded = false;

    public DownloadFileTask(BaseFile baseFile, BaseApplication baseApplication, FileOperationCallback callback, Application application, String fileName, FileOperationCallback callback2) {
        super(baseApplication, callback);
        this.owner = baseFile;
        this.application = application;
        this.fileName = fileName;
        this.callback = callback2;
        // Resolved on the constructing thread; for a BodyFile this already empties the temp
        // folder.
        this.localFile = baseFile.getStorageFile(application);
    }

    @Override
    public final void doInBackground() throws Exception {
        Application application = this.application;
        ApiClient.getInstance(application);
        String cookieHeader = ApiClient.buildCookieHeader();
        ApiClient.getInstance(application);

        TaskCallback callback = new TaskCallback(3, this);
        // For a body file this yields both the plain temp stream and the encrypting cache stream.
        OutputStream[] openStreams = owner.openStreams(application, localFile);
        ApiClient.downloadFile(fileName, cookieHeader, callback, openStreams);
    }

    @Override
    public final void onPostExecute() {
        boolean downloaded = this.downloaded;
        FileOperationCallback callback = this.callback;

        // downloaded starts false, so the failure branch runs unless it has been set to true
        // before this point.
        if (downloaded) {
            callback.U();
        } else {
            // Deletes the partial local file so a failed download is not later found as a cached
            // copy, then reports the failure with code -1.
            owner.deleteLocalFile(application);
            callback.onExceptionOccurred(0, new AsyncOperationException("File not downloaded", -1));
        }
    }
}
