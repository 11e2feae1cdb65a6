package app.network;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Pair;

import com.jaltetec.didgah.ddm.refactore.view.TaskCallback;

import app.connection.DescribedValue;
import app.file.FileOperationCallback;
import app.util.DocumentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files off the main thread: mode 1 sends them all in one multipart request, any other
 * mode sends each file in parts of a megabyte. Progress and the outcome go to the callback on the
 * main thread.
 */
public final class UploadTask extends AsyncTask<Void, Float, Void> {
    public final ApiClient client;
    public final Application application;
    public final Pair<String, String> header;
    public final ArrayList<DocumentInfo> files;
    public final FileOperationCallback callback;
    public final DescribedValue location;
    public final int mode;
    public Exception exception;
    public List result;

    public UploadTask(ApiClient client, Application application, Pair<String, String> header, ArrayList<DocumentInfo> files,
                      FileOperationCallback callback, DescribedValue location, int mode) {
        this.client = client;
        this.application = application;
        this.header = header;
        this.files = files;
        this.callback = callback;
        this.location = location;
        this.mode = mode;
    }

    /**
     * Both helpers only forward to publishProgress, which is protected. They let a TaskCallback,
     * which lives in another package, report progress.
     */
    public static void updateProgress(UploadTask task, Float[] progress) {
        task.publishProgress(progress);
    }

    public static void notifyProgress(UploadTask task, Float[] progress) {
        task.publishProgress(progress);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The transfer reports to this task, which passes progress and the outcome on to the
        // callback on the main thread.
        TaskCallback transferCallback = new TaskCallback(mode == 1 ? 1 : 2, this);
        try {
            if (mode == 1) {
                ApiClient.uploadFilesMultipart(application, header, files, transferCallback, location);
            } else {
                ApiClient.uploadFiles(application, header, files, transferCallback, location);
            }
        } catch (Exception e) {
            exception = e;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        // Only values[0] is passed on; any extra values are dropped.
        callback.V(values[0]);
    }

    @Override
    protected void onPostExecute(Void unused) {
        // An exception takes precedence, and exactly one of the two calls is made. result is
        // passed as it stands, even when null.
        if (exception != null) {
            callback.T(exception);
        } else {
            callback.W(result);
        }
    }
}
