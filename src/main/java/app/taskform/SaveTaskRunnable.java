/*
 * Performs the save that TaskFormFragment.postSave posts on the main looper with a 500 ms delay.
 * The fragment's task, save model and requestCallback are read when the runnable runs, not when it
 * is posted.
 */
package app.taskform;

import androidx.fragment.app.FragmentActivity;

import app.task.SaveTaskCallback;

/**
 * Deferred save action posted by {@link TaskFormFragment#postSave} (runs after a short delay).
 */
public final class SaveTaskRunnable implements Runnable {

    public final TaskFormFragment owner;
    public final boolean completeTask;
    public final String staffId;

    public SaveTaskRunnable(TaskFormFragment owner, boolean completeTask, String staffId) {
        this.owner = owner;
        this.completeTask = completeTask;
        this.staffId = staffId;
    }

    @Override
    public final void run() {
        TaskFormFragment f = owner;
        if (completeTask) {
            // Complete the task
            FragmentActivity activity = f.getActivity();
            // Completion passes true and request code 2, while a plain save passes false and code
            // 3; both report through the fragment's requestCallback.
            new SaveTaskCallback(f.taskItem, activity, true, activity, f.saveModel, staffId, f.requestCallback, 2).updateAccountData();
        } else {
            // Save the task
            FragmentActivity activity = f.getActivity();
            new SaveTaskCallback(f.taskItem, activity, false, activity, f.saveModel, staffId, f.requestCallback, 3).updateAccountData();
        }
    }
}
