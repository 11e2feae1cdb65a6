package app.network;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Pair;

import app.connection.DescribedValue;
import app.util.DocumentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files off the main thread: mode 1 sends them all in one multipart request, mode 0 sends
 * each file in parts of a megabyte. Progress and the outcome go to the callback on the main thread.
 */
public final class UploadTask extends AsyncTask<Void, Float, Void> {
    public final ApiClient client;
    public final Application application;
    public final Pair<String, String> header;
    public final ArrayList<DocumentInfo> files;
    public final TransferCallback callback;
    public final DescribedValue location;
    public final int mode;
    public ArrayList<String> results;
    public Exception error;

    public UploadTask(ApiClient client, Application application, Pair<String, String> header, ArrayList<DocumentInfo> files,
                      TransferCallback callback, DescribedValue location, int mode) {
        this.client = client;
        this.application = application;
        this.header = header;
        this.files = files;
        this.callback = callback;
        this.location = location;
        this.mode = mode;
    }

    public static void updateProgress(UploadTask task, Float[] progress) {
        task.publishProgress(progress);
    }

    public static void notifyProgress(UploadTask task, Float[] progress) {
        task.publishProgress(progress);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final UploadTask task = this;
        final TransferCallback transferCallback = new TransferCallback() {
            @Override
            public boolean isCancelled() {
                return task.isCancelled() || callback.isCancelled();
            }

            @Override
            public void onCancelled() {
                task.cancel(false);
            }

            @Override
            public void setProgress(float progress) {
                updateProgress(task, new Float[]{progress});
            }

            @Override
            public void onDownloaded(boolean downloaded) {
            }

            @Override
            public void onUploaded(List<String> uploaded) {
                results = uploaded != null ? new ArrayList<>(uploaded) : null;
            }

            @Override
            public void onFailed(Exception e) {
                error = e;
            }
        };

        try {
            if (mode == 1) {
                ApiClient.uploadFilesMultipart(application, header, files, transferCallback, location);
            } else {
                ApiClient.uploadFiles(application, header, files, transferCallback, location);
            }
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        callback.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (error != null) {
            callback.onFailed(error);
        } else {
            callback.onUploaded(results);
        }
    }

    @Override
    protected void onCancelled(Void unused) {
        callback.onCancelled();
    }
}
