/*
 * One callback class serves four screens, with type choosing how owner is cast and which branch
 * runs. Type 0 is a TaskController loading the list, 1 a TaskListFragment, 2 a TaskDetailFragment,
 * and 3 (or any other value in onExceptionOccurred) a TaskFormFragment. Network handlers call
 * these methods when a request ends. List loads group tasks under day headers, form results finish
 * the activity with the updated task, and staff lookups either continue directly, warn, or ask the
 * user to pick. The switch-based methods ignore types they have no case for.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import app.action.ListItem;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.BaseCallbacks;
import app.error.ServerErrorMessages;
import app.model.TaskDetail;
import app.network.NetworkHandler;
import app.taskdetail.TaskDetailFragment;
import app.taskform.AssignClickListener;
import app.taskform.StaffItem;
import app.taskform.TaskFormFragment;
import app.ui.component.AlertDialogFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;

public final class TaskCallbacks extends BaseCallbacks {

    public final int type;
    public final Object owner;

    public TaskCallbacks(int type,Object a) {
        this.type = type;
        owner = a;
    }



    /**
     * requestCount is compared with the global counter so that a response from a superseded
     * request, such as an older search, is dropped. The controller's state set remembers the
     * headers already added, so a day that appears on several pages gets only one header. The more
     * flag is true when a full page of 20 came back.
     */
    public void onTasksLoaded(int requestCount, ArrayList<Task> tasks) {
        TaskController taskController = (TaskController) owner;
        CustomRecyclerView recyclerView = (CustomRecyclerView) taskController.container;
        if (requestCount != TaskListFragment.requestCounter) {
            return;
        }
        recyclerView.showList();
        HashSet set = (HashSet) taskController.state;
        ArrayList<ListItem> listItems = null;
        if (tasks != null && taskController.owner != null) {
            listItems = new ArrayList<>();
            for (Task task : tasks) {
                long taskCreatedOnMs = task.createdOn;
                final DayHeader dayHeader = new DayHeader();
                // Rounds down to the start of the local day, the day its header is labelled with;
                // a task created just after local midnight thus stays under its own day.
                long offset = TimeZone.getDefault().getOffset(taskCreatedOnMs);
                // Example: at an offset of +3:30 (12,600,000 ms), a task created at 21:00 UTC
                // falls at 00:30 local time on the next day. Adding the offset and truncating
                // gives the next UTC midnight. Subtracting the offset then gives 20:30 UTC, which
                // is the local midnight that starts that day.
                dayHeader.dayMillis = (taskCreatedOnMs + offset) / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS - offset;
                if (!set.contains(dayHeader)) {
                    set.add(dayHeader);
                    listItems.add(dayHeader);
                }
                listItems.add(task);
            }
        }
        // Null items reach addItems when tasks is null or when the controller has lost its owner.
        recyclerView.addItems(listItems, (tasks != null) && (tasks.size() >= 20));
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onStateChanged() {
        switch (type){
            case 1:
                TaskListFragment taskListFragment = (TaskListFragment) owner;
                // pendingRequestCode holds the adapter position recorded when the detail screen
                // was opened from the context menu, so that row is refreshed and then the marker
                // is cleared.
                taskListFragment.controller.updateItem(taskListFragment.pendingRequestCode,
                        (Task) taskListFragment.recyclerView.getItem(taskListFragment.pendingRequestCode));
                taskListFragment.pendingRequestCode = -1;

                break;
            case 2:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) owner;
                // The fragment may be detached by the time the request ends, hence the check.
                if (taskDetailFragment.getActivity() != null) {
                    taskDetailFragment.getActivity().invalidateOptionsMenu();
                }
                break;
        }

    }

    @Override
    public final void onExceptionOccurred(int position, AsyncOperationException apiError) {
        switch (type){
            case 0:
                TaskController taskController = (TaskController) owner;
                CustomRecyclerView recyclerView = (CustomRecyclerView) taskController.container;
                // Here position carries the request counter, so only the latest list request shows
                // its error.
                if (position != TaskListFragment.requestCounter) {
                    return;
                }
                recyclerView.showList();
                recyclerView.addItems(null, true);
                recyclerView.setRefreshing(false);
                ((ServerErrorMessages) taskController.paint).showError(((TaskListFragment) taskController.owner).getActivity(), apiError, "TasksController.getTasks()");
                break;
            case 1:
                TaskListFragment taskListFragment = (TaskListFragment) owner;
                taskListFragment.pendingCallbacks.showError(taskListFragment.getActivity(), apiError, "TaskFragmentmCallback.ExceptionOccurred()");
                // The marker is cleared here just as it is on success.
                taskListFragment.pendingRequestCode = -1;

                break;
            case 2:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) owner;
                taskDetailFragment.stateHolder.showError(taskDetailFragment.getActivity(), apiError, "TaskDetailFragment$TaskCallback.onExceptionOccurred()");
                break;
            default:
                // SaveTaskCallback failures arrive here with their own position, so they dismiss
                // progress unless that value happens to be 4 or 6.
                TaskFormFragment taskFormFragment = (TaskFormFragment) owner;
                // progress is kept for assign and unassign failures
                if (position != 4 && position != 6) {
                    NetworkHandler.dismissProgressDialog(taskFormFragment.getActivity());
                }
                taskFormFragment.pendingRequest.showError(taskFormFragment.getActivity(), apiError, "TaskFormFragmentmCallback.ExceptionOccurred()");
                break;
        }

    }

    // *************************************TaskDetailFragmentCallbacks **************************************
    @Override
    public void onFormLoaded(TaskDetail taskDetail) {
        switch (type){
            case 2:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) owner;
                taskDetailFragment.taskDetail = taskDetail;
                taskDetailFragment.setupView();
                break;
        }

    }


    // *************************************TaskFormFragmentCallbacks **************************************


    @Override
    public void onDraftSaved() {
        switch (type) {
            case 3:
                // false marks a draft save; onSubmitted passes true after a completion.
                TaskFormFragment.finishWithResult((TaskFormFragment) owner, false);
                break;
        }
    }

    @Override
    public void onSubmitted() {
        switch (type) {
            case 3:
                TaskFormFragment.finishWithResult((TaskFormFragment) owner, true);
                break;
        }
    }

    /**
     * requestCode 0 is a completion that needs a staff recipient and is handled by postSave; 1 is
     * an assignment and is handled by assignStaff. Other codes get no toast and no direct
     * follow-up.
     */
    @Override
    public void onStaffListLoaded(int requestCode, ArrayList<StaffItem> staffList) {
        switch (type) {
            case 3:
                TaskFormFragment taskFormFragment = (TaskFormFragment) owner;
                if (taskFormFragment.getActivity() == null) {
                    return;
                }
                // No request follows in this case, so progress is dismissed before the toast.
                if (AppUtils.isNullOrEmpty(staffList)) {
                    // The api staff list is empty
                    NetworkHandler.dismissProgressDialog(taskFormFragment.getActivity());
                    if (requestCode == 0) {
                        Toast.makeText(taskFormFragment.getActivity(), R.string.task_completion_empty_staff_list, Toast.LENGTH_SHORT).show();
                    } else if (requestCode == 1) {
                        Toast.makeText(taskFormFragment.getActivity(), R.string.task_assign_empty_staff_list, Toast.LENGTH_SHORT).show();
                    }
                } else if (staffList.size() == 1) {
                    if (requestCode == 0) {
                        taskFormFragment.postSave(staffList.get(0).staffId, true, false);
                    } else if (requestCode == 1) {
                        taskFormFragment.assignStaff(staffList.get(0).staffId, false);
                    }
                } else {
                    // With several candidates, progress is dismissed and a list of staff names in
                    // list order is shown. AssignClickListener receives the request code and the
                    // staff list along with the form.
                    NetworkHandler.dismissProgressDialog(taskFormFragment.getActivity());
                    if (!AppUtils.isNullOrEmpty(staffList) && taskFormFragment.getActivity() != null) {
                        final int itemsCount = staffList.size();
                        final String[] items = new String[itemsCount];

                        for (int i = 0; i < staffList.size(); i++) {
                            items[i] = staffList.get(i).staffName;
                        }
                        final AlertDialogFragment fragment = new AlertDialogFragment();
                        fragment.titleResId = R.string.dialog_fragment_choose_staff__title;
                        fragment.message = null;
                        fragment.itemsListener = new AssignClickListener(taskFormFragment,requestCode,staffList);
                        fragment.items = items;
                        fragment.choiceMode = AlertDialogFragment.ChoiceMode.ITEMS;
                        fragment.cancelableOnTouchOutside = true;
                        fragment.show(taskFormFragment.getActivity().getSupportFragmentManager(), "tag_fragment_dialog_choose_staff");
                    }
                }
                break;
        }
    }

    /**
     * Reached after a successful unassign: the form's task is marked unassigned and handed back in
     * the activity result under key_task_item, and then the activity finishes.
     */
    @Override
    public void onResultCancelled() { // assignTaskCallback
        switch (type) {
            case 3:
                TaskFormFragment taskFormFragment = (TaskFormFragment) owner;
                if (taskFormFragment.getActivity() == null) {
                    return;
                }
                taskFormFragment.taskItem.assigned = false;
                taskFormFragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_task_item", taskFormFragment.taskItem));
                taskFormFragment.getActivity().finish();
                break;
        }
    }

    /**
     * Same as onResultCancelled but after a successful assign, so assigned becomes true.
     */
    @Override
    public void onResultSaved() { // assignTaskCallback
        switch (type) {
            case 3:
                TaskFormFragment taskFormFragment = (TaskFormFragment) owner;
                if (taskFormFragment.getActivity() == null) {
                    return;
                }
                taskFormFragment.taskItem.assigned = true;
                taskFormFragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_task_item", taskFormFragment.taskItem));
                taskFormFragment.getActivity().finish();
                break;
        }
    }
}
