package app.task;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * The steps of a BackgroundTask by kind: 0 runs the background step and posts kind 1, or the
 * failure, to the main thread; 1 runs onPostExecute.
 */
public final class TaskRunnable implements Runnable {
    public final BackgroundTask task;
    public final int kind;

    public TaskRunnable(BackgroundTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            task.onPostExecute();
            return;
        }
        try {
            task.doInBackground();
            // Kind 1 is posted only after the background step returned, so onPostExecute never
            // runs after a failure.
            task.handler.post(new TaskRunnable(task, 1));
        } catch (final Exception exception) {
            // An AsyncOperationException reaches the callback unchanged; others are wrapped.
            task.handler.post(() -> {
                // With no callback the failure is dropped. The request id passed on is always 0.
                if (task.callback != null) {
                    task.callback.onExceptionOccurred(0, exception instanceof AsyncOperationException
                            ? (AsyncOperationException) exception : new AsyncOperationException(exception));
                }
            });
        }
    }
}
