package app.taskform;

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

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

import app.task.AssignTaskCallback;
import app.task.Task;
import app.task.TaskCallbacks;
import app.callbacks.ProcessCallTask;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;
import app.ui.component.AlertDialogFragment;
import app.ui.component.FormFieldViewHolder;
import app.error.ServerErrorMessages;
import app.util.AppUtils;
import app.model.SafeLazy;
import ddm.field.LordaRioFragment;
import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Displays the form of a task.
 */
public final class TaskFormFragment extends LordaRioFragment {

  /**
   * task item to display
   */
  public Task taskItem;

  /**
   * Null means no staff is preselected; assign and complete then fetch the staff list first.
   */
  public String staffId;

  /**
   * 1 shows assign instead of save; 0 and 2 also allow unassign when the task permits it.
   */
  public int mode;

  public SaveValueModel saveModel;

  public final ServerErrorMessages pendingRequest = new ServerErrorMessages();

  public final TaskCallbacks requestCallback = new TaskCallbacks(3, this);

  public TaskFormFragment(SafeLazy safeLazy) {
    super(safeLazy);
  }

  /**
   * Used when the fragment is re-created; the form and task come back from the saved state and
   * the arguments.
   */
  public TaskFormFragment() {
  }

  /**
   * Does nothing once detached. Otherwise it stores the completion flag on the task before
   * returning it as the result, so the list sees the new state.
   */
  public static void finishWithResult(TaskFormFragment fragment, boolean completeTask) {

    if (fragment.getActivity() == null) return;

    // Hide loading
    NetworkHandler.dismissProgressDialog(fragment.getActivity());

    // Record whether the task was completed
    fragment.taskItem.completed = completeTask;

    Toast.makeText(fragment.getActivity(),
        completeTask
            ? R.string.fragment_task_form__complete_task_successful
            : R.string.fragment_task_form__save_task_successful,
        Toast.LENGTH_SHORT).show();

    // Set result for after finished
    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key_task_item", fragment.taskItem));

    // Finish the task detail activity to return to the task list and refresh it
    fragment.getActivity().finish();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Arguments are read on every view creation, so the fields are restored after recreation.
    if (getArguments() != null) {
      this.taskItem = (Task) getArguments().getSerializable("key_task_item");
      this.staffId = getArguments().getString("key_staff_id");
      this.mode = getArguments().getInt("key_mode");
    }

    // Show the form
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Initializing menu items
    if (mode == 1) {
      // Show the assign button
      MenuItem assignItem = menu
          .add(
              Menu.NONE,
              R.id.menu_fragment_task_form__item_assign,
              Menu.NONE,
              R.string.menu_fragment_task_form__item_assign_title)
          .setIcon(R.drawable.ic_assign_task);
      assignItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      // Visibility follows editable, so a read-only form keeps the item hidden.
      assignItem.setVisible(this.editable);

      // Hide the save button
      menu.findItem(R.id.menu_fragment_ddm_item_done).setVisible(false);
      return;
    }

    // Showing save button
    MenuItem saveItem = menu
        .add(
            Menu.NONE,
            R.id.menu_fragment_task_form__item_save,
            Menu.NONE,
            R.string.menu_fragment_task_form__item_save_title)
        .setIcon(R.drawable.ic_save);
    saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    saveItem.setVisible(this.editable);

    // Show the unassign button only when the task can be unassigned in mode 2 or 0
    if (this.taskItem.canUnassign && (mode == 2 || mode == 0)) {
      // Showing the unassign button
      MenuItem unassignItem = menu
          .add(
              Menu.NONE,
              R.id.menu_fragment_task_form__item_unassign,
              Menu.NONE,
              R.string.menu_fragment_task_form__item_unassign_title)
          .setIcon(R.drawable.ic_unassign_task);
      unassignItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      unassignItem.setVisible(this.editable);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {

    if (item.getItemId() == R.id.menu_fragment_task_form__item_save) {
      // Hide the keyboard
      if (getActivity() == null) return true;
      AppUtils.hideKeyboard(getActivity());

      RowModel formValues = this.formView.getFormValues();
      // Null form values end the save silently while still consuming the menu event.
      if (formValues == null) return true;

      // Set state
      if (this.formView.getLordaRio() != null)
        formValues.State = this.formView.getLordaRio().state;

      // Initialize SaveValueModel
      this.saveModel = new SaveValueModel((String) this.formInfo.initializer, AppUtils.singletonList(formValues));

      // Send a request to save the task
      this.save(false);

      return true;
    }

    // Handle unassign menu item
    if (item.getItemId() == R.id.menu_fragment_task_form__item_unassign) {
      if (getActivity() == null)
        return true;

      // Show the description input dialog for unassigning the task
      FormFieldViewHolder dialog = new FormFieldViewHolder();
      Bundle args = new Bundle();
      // Request code 5 identifies the unassign description when this fragment gets the positive
      // callback.
      args.putInt("key_request_code", 5);

      dialog.setArguments(args);
      dialog.messageResId = R.string.task_unassign_description_hint;
      dialog.showMessage = true;
      dialog.required = true;
      dialog.taskForm = this;

      dialog.show(getActivity().getSupportFragmentManager(), "description_dialog_tag");
      return true;
    }

    if (item.getItemId() == R.id.menu_fragment_task_form__item_assign) {
      // Send a request to assign the task
      this.assignStaff(this.staffId, true);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public final String getTitle() {
    return this.taskItem != null ? this.taskItem.name : null;
  }

  // #region DDM interface methods implementation

  @Override
  public final void onItemSelected(int requestCode, AsyncOperationException response) {
    // Selection results go to the shared request callback as exceptions with their request code.
    this.requestCallback.onExceptionOccurred(requestCode, response);
  }

  @Override
  public final void saveValue(SaveValueModel value) {
    // The value is kept only after these checks, so the confirm dialog's save(true) uses it.
    if (getActivity() == null || this.taskItem == null)
      return;

    this.saveModel = value;

    if (getActivity() != null) {
      AlertDialogFragment dialog = new AlertDialogFragment();
      dialog.messageResId = R.string.dialog_fragment_complete_task_confirm__message;
      dialog.title = null;
      dialog.negativeButtonText = requireContext().getString(R.string.no);
      dialog.negativeListener = null;
      dialog.positiveButtonText = requireContext().getString(R.string.yes);
      // Kind 0 calls save(true), which completes the task.
      dialog.positiveListener = new DialogClickHandler(0, this);
      dialog.cancelableOnTouchOutside = true;
      dialog.show(getActivity().getSupportFragmentManager(), "tag_fragment_dialog_confirm_complete");
    }
  }

  // #endregion

  /**
   * Assigns task to a staff
   *
   * @param staffId staff id
   */
  public final void assignStaff(String staffId, boolean showProgressDialog) {
    if (getActivity() == null)
      return;

    if (staffId == null) {
      NetworkHandler.showProgressDialog(getActivity());

      // Send a request to get assign list
      new ProcessCallTask(this.taskItem, getActivity(), getActivity(), this.requestCallback, 1).updateAccountData();
    } else {
      // Send a request to assign the task
      new AssignTaskCallback(this.taskItem, getActivity(), showProgressDialog ? ProgressDismissMode.DISMISS_AUTOMATICALLY : ProgressDismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
          getActivity(), staffId, this.requestCallback, 1).updateAccountData();
    }
  }

  /**
   * Saves or submits task
   *
   * @param completeTask true if it must complete the task otherwise save it
   * @param showProgress show progress if it is true otherwise it does not show
   */
  public final void postSave(String staffId, boolean completeTask, boolean showProgress) {
    if (showProgress)
      NetworkHandler.showProgressDialog(getActivity());

    // Complete or save the task with delay
    new Handler(Looper.getMainLooper()).postDelayed(new SaveTaskRunnable(this, completeTask, staffId), 500L);
  }

  public final void save(boolean completeTask) {
    if (getActivity() == null)
      return;

    // Completing with no known staff first fetches the staff list with request code 0; plain save
    // never needs a staff.
    if (completeTask && this.staffId == null) {
      NetworkHandler.showProgressDialog(getActivity());

      // Send a request to get assign list
      new ProcessCallTask(this.taskItem, getActivity(), getActivity(), this.requestCallback, 0).updateAccountData();
    } else {
      // Complete or save the task
      this.postSave(this.staffId, completeTask, true);
    }
  }
}
