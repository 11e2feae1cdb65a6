package app.taskdetail;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press on the task detail screen: the task goes back under key_updated_task, so the list
 * can refresh its row even though the result is a cancel (the star may have changed here).
 */
public final class TaskDetailBackCallback extends OnBackPressedCallback {

    public final TaskDetailFragment fragment;

    public TaskDetailBackCallback(TaskDetailFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // A detached fragment does nothing, yet back is still consumed because the callback stays
        // enabled.
        if (fragment.getActivity() == null)
            return;
        // Callers must read key_updated_task even on RESULT_CANCELED, because that is the only
        // result this path sends.
        fragment.getActivity().setResult(Activity.RESULT_CANCELED, new Intent().putExtra("key_updated_task", fragment.taskDetail));
        fragment.getActivity().finish();
    }
}
