package app.callback;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.model.TaskDetail;
import app.taskform.StaffItem;

import java.util.ArrayList;

/**
 * Callback of the task operations (list, detail, star, save, complete, assign). Every hook is
 * empty, so a subclass overrides only the ones its screen needs.
 */
public abstract class BaseCallbacks implements DataCallback {

    /**
     * The star of a task was toggled on the server.
     */
    public void onStateChanged() {
    }

    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result) {
    }

    /**
     * The task detail arrived.
     */
    public void onFormLoaded(TaskDetail taskDetail) {
    }

    /**
     * The task form was saved without completing the task.
     */
    public void onDraftSaved() {
    }

    /**
     * The task was completed.
     */
    public void onSubmitted() {
    }

    /**
     * The candidate staff list arrived; requestCode 0 is for completion and 1 for assign.
     */
    public void onStaffListLoaded(int requestCode, ArrayList<StaffItem> staffList) {
    }

    /**
     * The task was returned to the pool.
     */
    public void onResultCancelled() {
    }

    /**
     * The task was assigned.
     */
    public void onResultSaved() {
    }
}
