/*
 * One click listener shared by several screens. kind picks the branch, holder is the owning object
 * and data is an extra value, and each branch casts both. List rows either toggle selection or
 * clear the active row, ask for confirmation before starting a process, or start a call for a
 * tapped task. A spinner field opens a single-choice dialog, and dialog buttons call their
 * listener and then dismiss the dialog. Row positions are read from the view holder at click time,
 * and the branches that index a list check them against its bounds first.
 */
package app.action;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.R;

import cab.CabController;
import app.ddm.FormStrings;
import app.util.AppUtils;
import app.ui.component.AlertDialogFragment;
import app.ui.component.AlertFragmentBase;
import app.callback.ListenerAdapter;
import app.callbacks.DdmCallTask;
import app.callbacks.ProcessDialogClickListener;
import app.callbacks.ProcessItemClickListener;
import app.callbacks.ProcessesFragment;
import app.network.ProgressDismissMode;
import app.task.Task;
import app.task.TaskCallbacks;
import app.task.TaskController;
import app.task.TaskListFragment;
import app.model.TrialOnBoardingBinding;
import ddm.field.SpinnerFieldBase;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Kind 4 and any value above 5 fall to the default branch, which behaves like kind 5 but casts
     * the holder through AlertFragmentBase.
     */
    public final int kind;
    public final Object holder;
    public final Object data;

    public ClickActionListener(int kind, Object holder, Object data) {
        this.kind = kind;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                SelectableAdapter selectableAdapter = (SelectableAdapter) this.holder;
                RecyclerView.ViewHolder viewHolder = (ItemViewHolder) this.data;
                CabController cabController = selectableAdapter.actionBar;
                // With the contextual action bar active, a tap toggles the row and reports it
                // checked. Otherwise, in a selectable list, tapping the already active row does
                // nothing, and any other tap clears the active position and reports the row
                // unchecked.
                if (cabController != null && cabController.isActive) {
                    selectableAdapter.toggleSelection(viewHolder.getAdapterPosition());
                    selectableAdapter.callback.setItemChecked(viewHolder.getAdapterPosition(), true);
                } else if (!selectableAdapter.selectable || selectableAdapter.activePosition != viewHolder.getAdapterPosition()) {
                    selectableAdapter.clearActivePosition();
                    selectableAdapter.callback.setItemChecked(viewHolder.getAdapterPosition(), false);
                }
                break;
            case 1:
                ListenerAdapter listenerAdapter = (ListenerAdapter) this.holder;
                RecyclerView.ViewHolder processViewHolder = (ItemViewHolder) this.data;
                ProcessesFragment processesFragment = (ProcessesFragment) ((TrialOnBoardingBinding) listenerAdapter.target).first;
                int position = processViewHolder.getAdapterPosition();
                // getAdapterPosition can be negative or past the end of the list, and such clicks
                // are ignored. For example, with 3 items only positions 0 to 2 open the dialog.
                if (processesFragment.getActivity() == null || position < 0 || position > processesFragment.recyclerView.getItems().size() - 1) {
                    break;
                } else {
                    AppUtils.hideKeyboard(processesFragment.getActivity());
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.messageResId = R.string.dialog_fragment_start_process_confirm__message;
                    alertDialogFragment.message = null;
                    alertDialogFragment.negativeButtonText = processesFragment.getActivity().getString(R.string.no);
                    alertDialogFragment.negativeListener = null;
                    String string = processesFragment.getActivity().getString(R.string.yes);
                    // The Yes listener is built with the position as it was at click time.
                    ProcessItemClickListener processItemClickListener = new ProcessItemClickListener(processesFragment, position);
                    alertDialogFragment.positiveButtonText = string;
                    alertDialogFragment.positiveListener = processItemClickListener;
                    alertDialogFragment.cancelableOnTouchOutside = true;
                    alertDialogFragment.show(processesFragment.getActivity().getSupportFragmentManager(), "tag_fragment_dialog_start_process_confirm");
                    break;
                }
            case 2:
                ListenerAdapter listenerAdapter2 = (ListenerAdapter) this.holder;
                RecyclerView.ViewHolder taskViewHolder = (ItemViewHolder) this.data;
                TaskListFragment taskListFragment = (TaskListFragment) ((TaskController) listenerAdapter2.target).owner;
                int taskPosition = taskViewHolder.getAdapterPosition();
                // The same bounds check as the process branch, written with >= size instead of >
                // size - 1.
                if (taskListFragment.getActivity() == null || taskPosition < 0 || taskPosition >= taskListFragment.recyclerView.getItems().size()) {
                    break;
                } else {
                    // The index is stored before the call is created. The call receives the task,
                    // the activity twice, automatic progress dismissal, the task callbacks and the
                    // value 4.
                    taskListFragment.pendingRequestCode = taskPosition;
                    Task task = (Task) taskListFragment.recyclerView.getItem(taskPosition);
                    FragmentActivity activity = taskListFragment.getActivity();
                    TaskCallbacks taskCallbacks = taskListFragment.taskCallback;
                    // Throws NullPointerException here if the list holds null at this position,
                    // before any call is built.
                    task.getClass();
                    new DdmCallTask(task, activity, ProgressDismissMode.DISMISS_AUTOMATICALLY, activity, taskCallbacks, 4).updateAccountData();
                    break;
                }
            case 3:
                SpinnerFieldBase spinnerFieldBase = (SpinnerFieldBase) this.holder;
                String[] items = (String[]) this.data;
                // The keyboard is hidden before either the toast or the dialog appears.
                AppUtils.hideSoftInput(view);
                ListenerAdapter fieldListenerAdapter = spinnerFieldBase.context;
                // An empty array shows a long toast instead of an empty dialog.
                if (items.length == 0) {
                    Toast.makeText(fieldListenerAdapter.getActivity2(), FormStrings.ddm_layout_item_picker_error_no_item, Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogFragment alertDialogFragment2 = new AlertDialogFragment();
                    // The field's current selectedIndex is preselected. The choice goes to a
                    // kind-1 ProcessDialogClickListener that holds the field and the items.
                    int checkedIndex = spinnerFieldBase.selectedIndex;
                    ProcessDialogClickListener processDialogClickListener = new ProcessDialogClickListener(1, spinnerFieldBase, items);
                    alertDialogFragment2.items = items;
                    alertDialogFragment2.checkedItem = checkedIndex;
                    alertDialogFragment2.itemsListener = processDialogClickListener;
                    alertDialogFragment2.choiceMode = AlertDialogFragment.ChoiceMode.SINGLE_CHOICE_ITEMS;
                    alertDialogFragment2.cancelableOnTouchOutside = true;
                    alertDialogFragment2.show(((AppCompatActivity) fieldListenerAdapter.getActivity2()).getSupportFragmentManager(), "tag_dialog_items");
                }
                break;
            case 5:
                AlertDialogFragment alertDialogFragment4 = (AlertDialogFragment) this.holder;
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.data;
                // A null listener is allowed. Otherwise it receives which = 0 and runs before the
                // dialog is dismissed.
                if (onClickListener != null) {
                    onClickListener.onClick(alertDialogFragment4.alertDialog, 0);
                }
                alertDialogFragment4.alertDialog.dismiss();
                break;
            default:
                AlertDialogFragment alertDialogFragment5 = (AlertFragmentBase) this.holder;
                DialogInterface.OnClickListener onClickListener2 = (DialogInterface.OnClickListener) this.data;
                // Same as kind 5: the listener, if any, runs with which = 0 before the dismiss.
                if (onClickListener2 != null) {
                    onClickListener2.onClick(alertDialogFragment5.alertDialog, 0);
                }
                alertDialogFragment5.alertDialog.dismiss();
                break;
        }
    }
}
