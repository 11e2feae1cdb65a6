package app.action;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.q1_2;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.cab.CabController;
import app.ddm.FormStrings;
import app.util.AppUtils;
import app.ui.component.AlertDialogFragment;
import app.ui.component.ExtendedAlertDialogFragment;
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
import ddm.field2.ButtonFilterField;

/**
 * Click handler chosen by kind; holder and data must match the types that kind's case casts them
 * to.
 */
public final class ClickActionListener implements View.OnClickListener {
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
                q1_2 viewHolder = (ItemViewHolder) this.data;
                CabController cabController = selectableAdapter.actionBar;
                // In action mode a click toggles selection. Otherwise the active item is cleared
                // unless the adapter is selectable and the item is already active, so clicking the
                // active row again does nothing.
                if (cabController != null && cabController.active) {
                    selectableAdapter.toggleSelection(viewHolder.c());
                    selectableAdapter.callback.setItemChecked(viewHolder.c(), true);
                } else if (!selectableAdapter.selectable || selectableAdapter.activePosition != viewHolder.c()) {
                    selectableAdapter.clearActivePosition();
                    selectableAdapter.callback.setItemChecked(viewHolder.c(), false);
                }
                break;
            case 1:
                ListenerAdapter listenerAdapter = (ListenerAdapter) this.holder;
                q1_2 processViewHolder = (ItemViewHolder) this.data;
                ProcessesFragment processesFragment = (ProcessesFragment) ((TrialOnBoardingBinding) listenerAdapter.target).first;
                int position = processViewHolder.c();
                // The adapter position may be -1 or out of date after list changes, and the
                // fragment may be detached; any of these makes the click do nothing.
                if (processesFragment.u() == null || position < 0 || position > processesFragment.recyclerView.getItems().size() - 1) {
                    break;
                } else {
                    AppUtils.hideKeyboard(processesFragment.u());
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.messageResId = R.string.dialog_fragment_start_process_confirm__message;
                    alertDialogFragment.message = null;
                    alertDialogFragment.negativeButtonText = processesFragment.u().getString(R.string.no);
                    alertDialogFragment.negativeListener = null;
                    String string = processesFragment.u().getString(R.string.yes);
                    ProcessItemClickListener processItemClickListener = new ProcessItemClickListener(processesFragment, position);
                    alertDialogFragment.positiveButtonText = string;
                    alertDialogFragment.positiveListener = processItemClickListener;
                    alertDialogFragment.cancelableOnTouchOutside = true;
                    // The tag identifies the confirmation dialog in the fragment manager.
                    alertDialogFragment.r0(processesFragment.u().i(), "tag_fragment_dialog_start_process_confirm");
                    break;
                }
            case 2:
                ListenerAdapter listenerAdapter2 = (ListenerAdapter) this.holder;
                q1_2 taskViewHolder = (ItemViewHolder) this.data;
                TaskListFragment taskListFragment = (TaskListFragment) ((TaskController) listenerAdapter2.target).owner;
                int taskPosition = taskViewHolder.c();
                if (taskListFragment.u() == null || taskPosition < 0 || taskPosition >= taskListFragment.recyclerView.getItems().size()) {
                    break;
                } else {
                    // The position is stored before the call so the callback can find which task
                    // was opened.
                    taskListFragment.pendingRequestCode = taskPosition;
                    Task task = (Task) taskListFragment.recyclerView.getItem(taskPosition);
                    FragmentActivity activity = taskListFragment.u();
                    TaskCallbacks taskCallbacks = taskListFragment.taskCallback;
                    task.getClass();
                    new DdmCallTask(task, activity, ProgressDismissMode.DISMISS_AUTOMATICALLY, activity, taskCallbacks, 4).updateAccountData();
                    break;
                }
            case 3:
                SpinnerFieldBase spinnerFieldBase = (SpinnerFieldBase) this.holder;
                String[] items = (String[]) this.data;
                AppUtils.hideKeyboardFromView(view);
                ListenerAdapter fieldListenerAdapter = spinnerFieldBase.context;
                // An empty choice list shows a toast instead of an empty dialog.
                if (items.length == 0) {
                    Toast.makeText(fieldListenerAdapter.getActivity2(), FormStrings.ddm_layout_item_picker_error_no_item, 1).show();
                } else {
                    AlertDialogFragment alertDialogFragment2 = new AlertDialogFragment();
                    // The current selection is pre-checked in the single-choice dialog.
                    int checkedIndex = spinnerFieldBase.selectedIndex;
                    ProcessDialogClickListener processDialogClickListener = new ProcessDialogClickListener(1, spinnerFieldBase, items);
                    alertDialogFragment2.items = items;
                    alertDialogFragment2.checkedItem = checkedIndex;
                    alertDialogFragment2.itemsListener = processDialogClickListener;
                    alertDialogFragment2.choiceMode = AlertDialogFragment.ChoiceMode.SINGLE_CHOICE_ITEMS;
                    alertDialogFragment2.cancelableOnTouchOutside = true;
                    alertDialogFragment2.r0(((AppCompatActivity) fieldListenerAdapter.getActivity2()).i(), "tag_dialog_items");
                }
                break;
            case 4:
                ButtonFilterField buttonFilterField = (ButtonFilterField) this.holder;
                String[] filterItems = (String[]) this.data;
                LordaRioView lordaRioView = (LordaRioView) buttonFilterField.formContext.formView;
                if (filterItems.length == 0) {
                    Toast.makeText(lordaRioView.getContext(), FormStrings.ddm_layout_item_picker_error_no_item, 1).show();
                } else {
                    AlertDialogFragment alertDialogFragment3 = new AlertDialogFragment();
                    int selectedIndex = buttonFilterField.selectedIndex;
                    ProcessDialogClickListener processDialogClickListener2 = new ProcessDialogClickListener(2, buttonFilterField, filterItems);
                    alertDialogFragment3.items = filterItems;
                    alertDialogFragment3.checkedItem = selectedIndex;
                    alertDialogFragment3.itemsListener = processDialogClickListener2;
                    alertDialogFragment3.choiceMode = AlertDialogFragment.ChoiceMode.SINGLE_CHOICE_ITEMS;
                    alertDialogFragment3.cancelableOnTouchOutside = true;
                    alertDialogFragment3.r0(((AppCompatActivity) lordaRioView.getContext()).i(), "tag_dialog_items");
                }
                break;
            case 5:
                AlertDialogFragment alertDialogFragment4 = (AlertDialogFragment) this.holder;
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.data;
                if (onClickListener != null) {
                    // The caller's listener receives button index 0, and the dialog is dismissed
                    // even when there is no listener.
                    onClickListener.onClick(alertDialogFragment4.alertDialog, 0);
                }
                alertDialogFragment4.alertDialog.dismiss();
                break;
            default:
                AlertDialogFragment alertDialogFragment5 = (ExtendedAlertDialogFragment) this.holder;
                DialogInterface.OnClickListener onClickListener2 = (DialogInterface.OnClickListener) this.data;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(alertDialogFragment5.alertDialog, 0);
                }
                alertDialogFragment5.alertDialog.dismiss();
                break;
        }
    }
}
