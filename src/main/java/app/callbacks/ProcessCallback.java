/*
 * Receives results from the process-related network tasks and turns them into UI actions on the
 * fragment it wraps. The mode chosen at construction decides what target is: mode 1 a
 * ProcessesFragment, mode 2 a ProcessFormFragment, mode 0 a TrialOnBoardingBinding whose slots
 * hold the processes fragment, its list and an error handler. For the process list,
 * onStaffListReceived picks a staff member and starts validation. onValidateResponse then either
 * opens the start form or runs the process, and onProcessExecuted reports success. These steps
 * read the fragment's selectedPosition, and several reset it to -1 once the chosen process is
 * handled or an error is shown.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.process.form.ProcessFormActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import app.callback.DataCallback;
import app.model.StringPair;
import app.model.TrialOnBoardingBinding;
import com.jaltetec.didgah.bpms.process.form.ProcessFormFragment;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;
import app.ui.component.AlertDialogFragment;
import app.error.ServerErrorMessages;
import app.util.AppUtils;

import java.util.ArrayList;

public final class ProcessCallback implements DataCallback {

    /**
     * Values 1 and 2 select the list and form behaviours. Mode 0 is handled only in
     * onExceptionOccurred, and in the other handlers a mode without a case does nothing.
     */
    public final int mode;
    public final Object target;

    public ProcessCallback(int modeIsProcess, Object target) {
        this.mode = modeIsProcess;
        this.target = target;
    }

    /**
     * Reports a successful run with a long toast that names the process. The list variant reads
     * the name from the item at selectedPosition, so that position must still point at the started
     * row, and then clears it. The form variant closes its activity.
     */
    public void onProcessExecuted() {
        switch (mode) {
            case 1:
                ProcessesFragment processesFragment = (ProcessesFragment) target;
                if (processesFragment.getActivity() != null) {
                    FragmentActivity activity = processesFragment.getActivity();
                    int duration = Toast.LENGTH_LONG;
                    Toast.makeText(activity, processesFragment.getResources().getString(R.string.process_execution_response__execution_successful, ((ProcessItem) processesFragment.recyclerView.getItem(processesFragment.selectedPosition)).processName), duration).show();
                    processesFragment.selectedPosition = -1;
                }
                break;
            case 2:
                ProcessFormFragment processFormFragment = (ProcessFormFragment) target;
                if (processFormFragment.getActivity() != null) {
                    Toast.makeText(processFormFragment.getActivity(), processFormFragment.getResources().getString(R.string.process_execution_response__execution_successful, processFormFragment.processItem.processName), Toast.LENGTH_LONG).show();
                    processFormFragment.getActivity().finish();
                }
                break;
        }
    }

    /**
     * Only the list variant (mode 1) acts, and only while the fragment has an activity. Each entry
     * is a StringPair whose first value is the staff id and whose second value is the label shown
     * to the user.
     */
    public void onStaffListReceived(ArrayList staffList) {
        switch (mode) {
            case 1:
                ProcessesFragment processesFragment = (ProcessesFragment) target;
                if (processesFragment.getActivity() != null) {
                    // Empty list: the progress dialog is closed and a toast tells why nothing starts.
                    if (AppUtils.isNullOrEmpty(staffList)) {
                        NetworkHandler.dismissProgressDialog(processesFragment.getActivity());
                        Toast.makeText(processesFragment.getActivity(), R.string.process_validation_empty_staff_list, Toast.LENGTH_SHORT).show();
                    } else if (staffList.size() == 1)
                        // preselect the first and only staff in the list as staffId
                        processesFragment.startProcess(((StringPair) staffList.get(0)).first, false);
                    else {
                        // Two or more staff: the progress dialog closes before the chooser opens.
                        // With exactly one staff member, the branch above keeps the dialog and
                        // calls startProcess with false, which selects
                        // DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING for the validation
                        // request.
                        NetworkHandler.dismissProgressDialog(processesFragment.getActivity());
                        if (!AppUtils.isNullOrEmpty(staffList) && processesFragment.getActivity() != null) {
                            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                            alertDialogFragment.titleResId =  R.string.dialog_fragment_choose_staff__title;
                            alertDialogFragment.title = null;
                            // Listener type 0 maps the tapped index back into staffList and starts
                            // the process with that entry's first value. items lists each second
                            // value in the same order, so the indexes line up.
                            alertDialogFragment.itemsListener = new ProcessDialogClickListener(0, processesFragment, staffList);
                            String items[] = new String[staffList.size()];
                            for (int i = 0; i < staffList.size(); i++)
                                items[i] = ((StringPair) staffList.get(i)).second;
                            alertDialogFragment.items = items;
                            alertDialogFragment.choiceMode = AlertDialogFragment.ChoiceMode.ITEMS;
                            alertDialogFragment.cancelableOnTouchOutside = true;
                            alertDialogFragment.show(processesFragment.getActivity().getSupportFragmentManager(), "tag_fragment_dialog_choose_staff");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the answer from ProcessApiTask mode 0. A null result (no response body) is ignored
     * here, and any status other than SUCCESS ends the attempt with an error dialog.
     */
    public void onValidateResponse(ProcessValidateResult processValidateResult) {
        switch (mode) {
            case 1:
                ProcessesFragment processesFragment = (ProcessesFragment) target;
                if (processValidateResult != null) {
                    ValidationStatus validationStatus = processValidateResult.validationStatus;
                    if (processesFragment.getActivity() != null) {
                        if (validationStatus == ValidationStatus.SUCCESS) {
                            if (processesFragment.getActivity() != null)
                                if (processValidateResult.startByForm) {
                                    // Start by form: the dialog closes first. If selectedPosition
                                    // is still inside the list, the drawer closes and
                                    // ProcessFormActivity opens with the validation result and the
                                    // ProcessItem as Serializable extras. The selection is cleared
                                    // in both cases.
                                    NetworkHandler.dismissProgressDialog(processesFragment.getActivity());
                                    if (processesFragment.getActivity() != null) {
                                        if (processesFragment.selectedPosition >= 0 && processesFragment.selectedPosition < processesFragment.recyclerView.getItems().size()) {
                                            ((MainActivity) processesFragment.getActivity()).drawerController.close();
                                            FragmentActivity activity3 = processesFragment.getActivity();
                                            Intent intent3 = new Intent(activity3, ProcessFormActivity.class);
                                            intent3.putExtra("key_process_validate_response", processValidateResult);
                                            intent3.putExtra("key_process_item", (ProcessItem) processesFragment.recyclerView.getItem(processesFragment.selectedPosition));
                                            processesFragment.startActivity(intent3);
                                        }
                                    }
                                    processesFragment.selectedPosition = -1;
                                } else {
                                    // Runs the process right away once selectedPosition is checked
                                    // against the current list.
                                    if (processesFragment.selectedPosition < 0 || processesFragment.selectedPosition >= processesFragment.recyclerView.getItems().size()) {
                                        NetworkHandler.dismissProgressDialog(processesFragment.getActivity());
                                        processesFragment.selectedPosition = -1;
                                        break;
                                    }
                                    // The immediate run pairs the staff id kept in the validation
                                    // result with the selected item's process key. It goes through
                                    // a ProcessCallTask that answers to the fragment's
                                    // processCallback.
                                    ProcessItem processItem2 = (ProcessItem) processesFragment.recyclerView.getItem(processesFragment.selectedPosition);
                                    FragmentActivity activity2 = processesFragment.getActivity();
                                    ProcessCallback callback = processesFragment.processCallback;
                                    String staffId = processValidateResult.staffId;
                                    String processKey = processItem2.processKey;
                                    TrialOnBoardingBinding request = new TrialOnBoardingBinding();
                                    request.staffId = staffId;
                                    request.processKey = processKey;
                                    new ProcessCallTask(activity2, ProgressDismissMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING, activity2, request, callback, 3).updateAccountData();
                                }
                        } else {
                            // REACH_LIMIT and OUT_OF_DATE each get their own message. Because
                            // ValidationStatus.get turns unknown codes into SUCCESS, these are the
                            // only statuses that reach this branch.
                            NetworkHandler.dismissProgressDialog(processesFragment.getActivity());
                            processesFragment.selectedPosition = -1;
                            if (validationStatus == ValidationStatus.REACH_LIMIT)
                                processesFragment.showValidationError(R.string.process_validation_response__validation_error_reach_limit);
                            else if (validationStatus == ValidationStatus.OUT_OF_DATE)
                                processesFragment.showValidationError(R.string.process_validation_response__validation_error_out_of_date);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends a wrapped failure to the target's error display. The string passed to showError names
     * the place that reports it.
     */
    @Override
    public final void onExceptionOccurred(int code, AsyncOperationException result) {
        switch (mode) {
            case 0:
                TrialOnBoardingBinding processController = (TrialOnBoardingBinding) target;
                // Binding slots: first is the ProcessesFragment, second its CustomRecyclerView and
                // third a ServerErrorMessages, as filled in ProcessesFragment.onViewCreated.
                CustomRecyclerView recyclerView = (CustomRecyclerView) processController.second;
                // Only a failure of the process-list request empties the list, stops refreshing
                // and shows the error. Any other code is dropped in this mode.
                if (code == ProcessesFragment.requestCodeProcesses) {
                    recyclerView.showList();
                    recyclerView.addItems(null, true);
                    recyclerView.setRefreshing(false);
                    ((ServerErrorMessages) processController.third).showError(((ProcessesFragment) processController.first).getActivity(), result, "ProcessesController.getProcesses()");
                }
                break;
            case 1:
                ProcessesFragment processesFragment = (ProcessesFragment) target;
                if (processesFragment.getActivity() != null) {
                    processesFragment.selectedPosition = -1;
                    // errorHandler is the fragment's own handler, which onViewCreated attaches to
                    // the activity.
                    processesFragment.errorHandler.showError(processesFragment.getActivity(), result, "ProcessesFragment$ProcessCallback.onExceptionOccurred()");
                }
                break;
            default:
                // Every other mode, including 2, treats target as the form fragment and shows the
                // error against its activity.
                ProcessFormFragment processFormFragment = (ProcessFormFragment) target;
                processFormFragment.errorHandler.showError(processFormFragment.getActivity(), result, "ProcessFormFragment$ProcessCallback.onExceptionOccurred()");
                break;
        }
    }

}
