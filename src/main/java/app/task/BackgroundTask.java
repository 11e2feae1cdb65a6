package app.task;

import android.os.Handler;

import com.jaltetec.didgah.common.BaseApplication;

import app.callback.DataCallback;

import java.util.concurrent.Executor;

/**
 * Work that runs on the application's executor and then reports on the main thread; TaskRunnable
 * drives the two steps. An exception of the background step goes to the callback instead.
 */
public abstract class BackgroundTask {
    public final BaseApplication application;
    public final DataCallback callback;
    public final Executor executor;
    public final Handler handler;

    public BackgroundTask(BaseApplication application, DataCallback callback) {
        this.application = application;
        this.callback = callback;
        // The executor and the main handler are taken from the application once, at construction.
        this.executor = application.executor;
        this.handler = application.mainHandler;
    }

    /**
     * Throwing here skips onPostExecute; the callback gets the failure on the handler's thread.
     */
    public abstract void doInBackground() throws Exception;

    /**
     * Runs on the handler's thread, and only after doInBackground returned normally.
     */
    public abstract void onPostExecute();
}
