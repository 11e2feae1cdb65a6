/*
 * Hosts a DDM form for one TaskItem and adds task actions to its menu. Mode 1 shows only Assign;
 * other modes show Save, plus Unassign when the task is assignable and the mode is 0 or 2. When
 * staffId is null, completing or assigning first runs ConfirmTaskOperation (type 0 for completion,
 * 1 for assignment) to load the staff list; onStaffsLoaded then shows a message, acts on the
 * single entry or offers a choice. A known staff reaches DelayedStaffAction after a 500 ms delay.
 * Every operation reports to callback, and each success finishes the activity with RESULT_OK and
 * the task under "key_task_item".
 */
package com.jaltetec.didgah.bpms.task.form;

import dialog.DescriptionDialogFragment;
import dialog.SelectionDialogFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;
import com.jaltetec.didgah.ddm.refactore.view.base.DdmFragment;

import utils.AppUtils;

import errors.ErrorHandler;

import taskmodel.TaskCallback;

import taskoperation.AssignTaskOperation;
import taskoperation.ConfirmTaskOperation;
import taskoperation.TaskItem;
import taskoperation.UnassignTaskOperation;

import ddmargs.DdmArguments;

import taskaction.ConfirmListener;
import taskaction.DelayedStaffAction;
import taskaction.StaffItem;
import taskaction.StaffSelectListener;

import java.util.ArrayList;

import async.AsyncOperation;

public class TaskFormFragment extends DdmFragment implements DescriptionDialogFragment.Listener {

    public static final int DEFAULT_ID = 0;

    /**
     * Read from the "key_mode" argument; the value 1 switches the menu to the assign-only layout.
     */
    public int mode;

    public TaskItem task;
    /**
     * Read from the "key_staff_id" argument; while it is null, completing or assigning starts with
     * a staff lookup.
     */
    public String staffId;
    /**
     * Holds the latest save model, set just before saveTask runs or before the completion confirm
     * dialog opens.
     */
    public SaveValueModel pendingSaveModel;

    public final ErrorHandler errorHandler = new ErrorHandler();

    public TaskFormFragment(DdmArguments arguments) {
        super(arguments);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
        // Read before handing over to DdmFragment, so task, staffId and mode are already set when
        // the form is built.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            task = (TaskItem) arguments.getSerializable("key_task_item");
            staffId = getArguments().getString("key_staff_id");
            mode = getArguments().getInt("key_mode");
        }

        return super.onCreateView(inflater, container, state);
    }

    @Override
    public final String getFormTitle() {
        // Gives a null title when no task item was passed.
        return task != null ? task.title : null;
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // In mode 1 the base class's done item is hidden, and every item added here is shown only
        // while actionsVisible is true.
        if (mode == 1) {
            final MenuItem assignMenuItem = menu.add(Menu.NONE, R.id.menu_fragment_task_form__item_assign,
                Menu.NONE, R.string.menu_fragment_task_form__item_assign_title)
                .setIcon(R.drawable.ic_assign_task);
            assignMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            assignMenuItem.setVisible(actionsVisible);

            menu.findItem(R.id.menu_fragment_ddm_item_done)
                .setVisible(false);
        } else {
            final MenuItem saveMenuItem = menu.add(Menu.NONE, R.id.menu_fragment_task_form__item_save,
                Menu.NONE, R.string.menu_fragment_task_form__item_save_title)
                .setIcon(R.drawable.ic_save);
            saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            saveMenuItem.setVisible(actionsVisible);

            // Requires a non-null task, so a task item argument must be present outside mode 1.
            if (task.assignable &&
                (mode == 2 || mode == 0)) {
                final MenuItem assignedMenuItem = menu.add(Menu.NONE, R.id.menu_fragment_task_form__item_unassign,
                    Menu.NONE, R.string.menu_fragment_task_form__item_unassign_title)
                    .setIcon(R.drawable.ic_unassign_task);
                assignedMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                assignedMenuItem.setVisible(actionsVisible);
            }
        }
    }

    @Override
    public final void onDdmExceptionOccurred(final int requestCode, final AsyncOperationException exception) {
        // DDM errors go through the same handling as task operations.
        callback.onExceptionOccurred(requestCode, exception);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_task_form__item_save) {
            if (getActivity() != null) {
                AppUtils.hideKeyboard(getActivity());

                // If the form returns no values, nothing is saved, yet the item is still reported
                // as handled.
                final RowModel rowModel = formView.getFormValues();
                if (rowModel != null) {
                    // When getLordaRio() is non-null, its state is copied into the row before it
                    // is turned into save values.
                    if (formView.getLordaRio() != null)
                        rowModel.State = formView.getLordaRio().state;

                    saveFormValues(new SaveValueModel(formInfo.id,
                        AppUtils.toSaveValues(rowModel)));
                }
            }

            return true;
        } else if (item.getItemId() == R.id.menu_fragment_task_form__item_unassign) {
            if (getActivity() != null) {
                // Asks for a description and passes this fragment as the listener, with request
                // code 5 in the arguments.
                final DescriptionDialogFragment descriptionDialogFragment = new DescriptionDialogFragment();

                Bundle args = new Bundle();
                args.putInt("key_request_code", 5);
                descriptionDialogFragment.setArguments(args);

                descriptionDialogFragment.hintResId = R.string.task_unassign_description_hint;
                descriptionDialogFragment.isRequired = true;
                descriptionDialogFragment.isMultiline = true;
                descriptionDialogFragment.listener = this;
                descriptionDialogFragment.show(getActivity().getSupportFragmentManager(), "description_dialog_tag");
            }

            return true;
        } else if (item.getItemId() == R.id.menu_fragment_task_form__item_assign) {
            // Uses the staffId from the arguments; when it is null, assignTask first runs the
            // staff lookup.
            assignTask(staffId, true);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDescriptionSubmitted(SaveValueModel model) {
        if (getActivity() == null || task == null)
            return;

        // Keeps the submitted model, then asks for confirmation; a yes answer goes to
        // ConfirmListener with code 0.
        pendingSaveModel = model;

        showCompleteConfirmDialogFragment();
    }

    private void showCompleteConfirmDialogFragment() {
        if (getActivity() == null)
            return;

        final SelectionDialogFragment confirmCompleteFragment = new SelectionDialogFragment();
        confirmCompleteFragment.messageResId = R.string.dialog_fragment_complete_task_confirm__message;
        confirmCompleteFragment.message = null;
        confirmCompleteFragment.negativeButtonText = A().getString(R.string.no);
        confirmCompleteFragment.negativeListener = null;
        confirmCompleteFragment.positiveButtonText = A().getString(R.string.yes);
        confirmCompleteFragment.positiveListener = new ConfirmListener(0, this);
        confirmCompleteFragment.cancelable = true;
        confirmCompleteFragment.show(getActivity().getSupportFragmentManager(), "tag_fragment_dialog_confirm_complete");
    }

    /**
     * Posts DelayedStaffAction on the main looper after 500 ms. onStaffsLoaded passes false
     * because the progress shown by saveTask is still on screen.
     */
    public final void runAfterDelay(String staffId, boolean isComplete, boolean showProgressBar) {
        if (showProgressBar)
            AsyncOperation.showProgress(getActivity());

        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStaffAction(this, staffId, isComplete), 500);
    }

    /**
     * Static, so it takes the fragment as a parameter. It sets completed to isEndTask, so a plain
     * save sets it to false, then shows the matching message and returns the task with RESULT_OK.
     */
    public static void finishTask(TaskFormFragment taskFormFragment, boolean isEndTask) {
        if (taskFormFragment.getActivity() == null)
            return;

        AsyncOperation.hideProgress(taskFormFragment.getActivity());

        taskFormFragment.task.completed = isEndTask;

        Toast.makeText(taskFormFragment.getActivity(), isEndTask
            ? R.string.fragment_task_form__complete_task_successful
            : R.string.fragment_task_form__save_task_successful, Toast.LENGTH_SHORT).show();
        taskFormFragment.getActivity().setResult(Activity.RESULT_OK, new Intent()
            .putExtra("key_task_item", taskFormFragment.task));
        taskFormFragment.getActivity().finish();
    }

    /**
     * A plain save never completes the task, so it always goes through runAfterDelay with the
     * current staffId, even when that is null.
     */
    public final void saveFormValues(SaveValueModel model) {
        pendingSaveModel = model;
        saveTask(false);
    }

    public final void onDescriptionEntered(String description) {
        if (getActivity() == null)
            return;

        // The operation's result comes back through callback, where onTaskUnassigned finishes the
        // activity.
        new UnassignTaskOperation(task, getActivity(), AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY,
            getActivity(), description, callback).execute();
    }

    public final void saveTask(boolean isEndTask) {
        if (getActivity() == null)
            return;

        // Only a completion with no known staff goes through the type 0 lookup; every other save
        // goes through the delayed action.
        if (isEndTask && staffId == null) {
            AsyncOperation.showProgress(getActivity());

            new ConfirmTaskOperation(task, getActivity(), getActivity(), callback, 0).execute();
        } else {
            runAfterDelay(staffId, isEndTask, true);
        }
    }

    /**
     * With no staff the type 1 lookup runs first. onStaffsLoaded passes false for
     * dismissAutomatically when it assigns the only staff found, which selects the mode that does
     * not show a new dialog.
     */
    public final void assignTask(String staffId, boolean dismissAutomatically) {
        if (getActivity() == null)
            return;

        if (staffId == null) {
            AsyncOperation.showProgress(getActivity());
            new ConfirmTaskOperation(task, getActivity(), getActivity(), callback, 1).execute();
        } else {
            AsyncOperation<String> operation = new AssignTaskOperation(task, getActivity(),
                dismissAutomatically
                    ? AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY
                    : AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
                getActivity(), staffId, callback);

            operation.execute();
        }

    }

    /**
     * Receives the results of the save, confirm, assign and unassign operations, and each success
     * path finishes the hosting activity.
     */
    public final TaskCallback callback = new TaskCallback() {

        @Override
        public void onTaskSaved() {
            finishTask(TaskFormFragment.this, false);
        }

        @Override
        public void onStaffsLoaded(int operationType, ArrayList<StaffItem> staffItems) {

            if (getActivity() == null)
                return;

            // An empty list hides the progress and shows a message chosen by operation type; any
            // other type gets no message.
            if (AppUtils.isEmpty(staffItems)) {
                AsyncOperation.hideProgress(getActivity());

                if (operationType == 0) {
                    Toast.makeText(getActivity(), R.string.task_completion_empty_staff_list, Toast.LENGTH_SHORT).show();
                } else if (operationType == 1) {
                    Toast.makeText(getActivity(), R.string.task_assign_empty_staff_list, Toast.LENGTH_SHORT).show();
                }

                return;
            }

            // With exactly one staff there is nothing to choose: type 0 completes with that staff,
            // and type 1 assigns the task to it.
            if (staffItems.size() == 1) {
                if (operationType == 0) {
                    runAfterDelay(staffItems.get(0).id, true, false);
                } else if (operationType == 1) {
                    assignTask(staffItems.get(0).id, false);
                }
            } else {
                // With several staff the progress is hidden before the user is asked to choose.
                AsyncOperation.hideProgress(getActivity());
                showChooseStaffDialogFragment(operationType, staffItems);
            }

        }

        private void showChooseStaffDialogFragment(final int operationType, final ArrayList<StaffItem> staffItems) {
            if (AppUtils.isEmpty(staffItems) || getActivity() == null)
                return;

            // Names keep list order, so dialog position i shows staffItems.get(i), and the same
            // list is handed to StaffSelectListener.
            final String[] itemArray = new String[staffItems.size()];

            for (int i = 0; i < staffItems.size(); i++) {
                itemArray[i] = staffItems.get(i).name;
            }

            final SelectionDialogFragment staffSelectionDialog = new SelectionDialogFragment();
            staffSelectionDialog.titleResId = R.string.dialog_fragment_choose_staff__title;
            staffSelectionDialog.title = null;
            staffSelectionDialog.listener = new StaffSelectListener(TaskFormFragment.this, operationType, staffItems);
            staffSelectionDialog.items = itemArray;
            staffSelectionDialog.selectionType = SelectionDialogFragment.SelectionType.ITEMS;
            staffSelectionDialog.cancelable = true;
            staffSelectionDialog.show(getActivity().getSupportFragmentManager(), "tag_fragment_dialog_choose_staff");
        }

        @Override
        public void onExceptionOccurred(int requestCode, AsyncOperationException exception) {
            if (requestCode != 4 || requestCode != 6)
                AsyncOperation.hideProgress(getActivity());

            errorHandler.handle(getActivity(), exception, "TaskFormFragmentmCallback.ExceptionOccurred()");
        }

        @Override
        public void onTaskCompleted() {
            finishTask(TaskFormFragment.this, true);
        }

        @Override
        public void onTaskAssigned() {
            if (getActivity() == null)
                return;

            // The flag is set before the task is returned, so the caller sees the new assignment.
            task.assigned = true;
            getActivity().setResult(Activity.RESULT_OK, new Intent()
                .putExtra("key_task_item", task));
            getActivity().finish();
        }

        @Override
        public void onTaskUnassigned() {
            if (getActivity() == null)
                return;

            // The flag is cleared before the task is returned, so the caller sees the task as
            // unassigned.
            task.assigned = false;
            getActivity().setResult(Activity.RESULT_OK, new Intent()
                .putExtra("key_task_item", task));
            getActivity().finish();
        }

    };

}
