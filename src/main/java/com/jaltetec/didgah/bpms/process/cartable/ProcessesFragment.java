/*
 * Shows the process list of the current cartable and starts a process picked from it. U wires the
 * recycler view to a ProcessListPresenter, and loadProcesses asks the presenter for page 1. While
 * validation runs, selectedPosition holds the picked row. validateProcess starts a
 * ValidateProcessOperation whose results come back through processCallback. That callback opens
 * ProcessFormActivity when a form is required, executes the process directly otherwise, or asks
 * the user to pick a staff entry when several are returned, and the paths that end the flow reset
 * selectedPosition to -1.
 */
package com.jaltetec.didgah.bpms.process.cartable;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.l_2;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.process.form.ProcessFormActivity;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import adapters.CustomAdapter;

import async.AsyncOperation;

import callbacks.ProcessCallback;

import cartables.Cartable;

import dialogs.SelectionDialogFragment;

import errors.ErrorHandler;

import models.ProcessExecutionModel;
import models.Staff;

import processes.ExecuteProcessOperation;
import processes.ProcessItem;
import processes.ProcessListPresenter;
import processes.StaffChoiceListener;
import processes.ValidateProcessOperation;

import requests.ProcessRequest;

import utils.AppUtils;

import java.util.ArrayList;

/**
 * Fragment for Processes list
 */
public class ProcessesFragment extends BaseFragment {

    /**
     * Static, so one count is shared by every instance of this fragment.
     */
    public static int sessionRefreshCount = 0;

    public CustomRecyclerView recyclerView;
    public ProcessRequest processRequest;
    /**
     * Set once a page-1 load is started; while it is true, loadProcesses drops further calls.
     */
    public boolean isLoading;

    /**
     * Index into recyclerView's items of the row being validated or executed, where -1 means none;
     * validateProcess and onValidateResponse check it against the current item count, since the
     * list may change while an operation runs.
     */
    public int selectedPosition = -1;
    public final ErrorHandler errorHandler = new ErrorHandler();
    public ProcessListPresenter listPresenter;

    // views
    public View rootView;

    public ProcessesFragment() {
    }

    @Override
    public void H(Bundle savedInstanceState) {
        super.H(savedInstanceState);
        this.i0();
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so a re-created view reuses the
        // same rootView and its recycler view.
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_processes, container, false);
        return this.rootView;
    }

    @Override
    public void U(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.fragment_processes__custom_recycler_view_processes);
        this.listPresenter = new ProcessListPresenter(this);

        // The listener is null only on the first setup of this recycler view; because rootView is
        // reused, this guard keeps the g call, the listener and the reset from being applied
        // twice.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.getRecyclerView().g(new l_2(this.c0()));

            this.recyclerView.setCustomRecyclerViewListener(this.listPresenter.listener);

            CustomAdapter adapter = this.recyclerView.adapter;
            if (adapter != null) {
                adapter.loadingItemVisible = false;
            }

            this.recyclerView.reset();
        }

        // A load starts only when o is present and its key_should_wait_for_init flag is false;
        // with the flag set, the list is left unloaded here.
        if (this.o != null && !this.o.getBoolean("key_should_wait_for_init", false)) {
            this.loadProcesses(getCartableData());
        }

        this.c0().setTitle(R.string.menu_navigation_drawer__item_processes_title);

        this.errorHandler.attachActivity(this.u());
    }

    /**
     * Reads the cartable held by MainActivity, or returns null when u() returns null.
     */
    public Cartable getCartableData() {
        return this.u() != null ? ((MainActivity) this.u()).cartableData : null;
    }

    /**
     * refreshes the process list for the given cartable
     */
    public void loadProcesses(Cartable cartable) {
        // Calls made while a load is running are dropped, so repeated refreshes do not start
        // overlapping page requests.
        if (this.u() == null || this.isLoading)
            return;

        if (cartable == null) { // no cartable
            this.recyclerView.clearItems();
            // With no cartable, the items are cleared, addItems gets null with true, and
            // refreshing is turned off.
            this.recyclerView.addItems(null, true);
            this.recyclerView.setRefreshing(false);
        } else {
            // The request is built once from the current user's encId with 1 and is kept for later
            // loads.
            if (this.processRequest == null)
                this.processRequest = new ProcessRequest(((MainActivity) this.u()).currentUser.encId, 1);

            // Paging restarts at page 1 before the presenter fetches it, so the list is rebuilt
            // from the start.
            this.recyclerView.setPageNumber(1);
            this.recyclerView.reset();

            this.listPresenter.loadPage(1);

            this.isLoading = true;
        }
    }

    /**
     * show validation response dialog
     */
    public void showValidationDialog(int responseTextResourceId) {
        if (this.u() == null) {
            return;
        }

        SelectionDialogFragment selectionDialogFragment = new SelectionDialogFragment();
        selectionDialogFragment.messageResId = responseTextResourceId;
        selectionDialogFragment.message = null;
        selectionDialogFragment.negativeButtonText = this.u().getString(R.string.dialog__negative_button_title_return);
        selectionDialogFragment.negativeButtonListener = null;
        selectionDialogFragment.r0(this.u().r(), "tag" +
                "_fragment_dialog_process_validation_response");
    }

    /**
     * validate the selected process
     *
     * @param staffId id of staff
     */
    public void validateProcess(String staffId, boolean showDialog) {
        // Returns without validating when u() is null or the selection lies outside 0 to size-1;
        // for example, with 5 items positions 0 to 4 pass, while -1 and 5 do not.
        if (this.u() == null || selectedPosition < 0 || selectedPosition > recyclerView.getItems().size() - 1) {
            return;
        }

        // showDialog picks the dialog mode: true gives DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, and
        // false gives its WITHOUT_SHOWING variant, used when a single staff entry is validated
        // automatically; results arrive in processCallback.
        new ValidateProcessOperation((ProcessItem) recyclerView.getItem(selectedPosition), this.u(), showDialog ?
                AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR :
                AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING, this.u(), staffId,
                processCallback).execute();
    }

    public final ProcessCallback processCallback = new ProcessCallback() {
        // override methods

        @Override
        public void onValidateResponse(@Nullable ProcessValidateResponse processValidateResponse) {
            if (processValidateResponse == null)
                return;
            if (u() == null)
                return;

            if (processValidateResponse.status == ProcessValidateResponse.Status.SUCCESS) {
                if (u() != null) {

                    if (processValidateResponse.isFormRequired) {
                        // The progress dialog is dismissed before the form activity starts, since
                        // no further operation runs on this path.
                        AsyncOperation.dismissProgressDialog(u());

                        // The selection is checked again because the list may have changed while
                        // validation ran; the validation response and the item travel to the form
                        // as intent extras.
                        if (u() != null && selectedPosition >= 0 && selectedPosition < recyclerView.getItems().size()) {
                            ((MainActivity) u()).tabLayout.a();

                            Intent intent = new Intent(u(), ProcessFormActivity.class);
                            intent.putExtra("key_process_validate_response", processValidateResponse);
                            intent.putExtra("key_process_item", (ProcessItem) recyclerView.getItem(selectedPosition));
                            k0(intent);
                        }
                        // Cleared even when no form was opened, so later callbacks do not act on
                        // this row.
                        selectedPosition = -1;
                    } else {
                        // form is not required. Make API call here
                        // The list may have changed while validation ran, as in the form branch.
                        if (selectedPosition < 0 || selectedPosition >= recyclerView.getItems().size()) {
                            AsyncOperation.dismissProgressDialog(u());
                            selectedPosition = -1;
                            return;
                        }
                        ProcessItem processItem = (ProcessItem) recyclerView.getItem(selectedPosition);

                        // Executes with the validation id and the item id, passing this callback
                        // and 3; selectedPosition is kept so that onProcessExecuted can name the
                        // item in its toast.
                        new ExecuteProcessOperation(
                                u(),
                                AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
                                u(),
                                new ProcessExecutionModel(processValidateResponse.validationId, processItem.id),
                                this, 3).execute();
                    }
                }
            } else {
                // Any status other than SUCCESS ends the flow here.
                AsyncOperation.dismissProgressDialog(u());

                // clear the selected position
                selectedPosition = -1;

                // Only REACH_LIMIT and OUT_OF_DATE show a message; other failure statuses end
                // without one.
                if (processValidateResponse.status == ProcessValidateResponse.Status.REACH_LIMIT)
                    showValidationDialog(R.string.process_validation_response__validation_error_reach_limit);
                else if (processValidateResponse.status == ProcessValidateResponse.Status.OUT_OF_DATE)
                    showValidationDialog(R.string.process_validation_response__validation_error_out_of_date);
            }
        }

        @Override
        public void onProcessExecuted() {
            if (u() == null)
                return;

            // The toast text includes the executed item's title, read from the row still held in
            // selectedPosition.
            Toast.makeText(u(), A().getString(R.string.process_execution_response__execution_successful, ((ProcessItem) recyclerView.getItem(selectedPosition)).title), Toast.LENGTH_LONG).show();
            selectedPosition = -1;
        }

        @Override
        public void onStaffListReceived(@Nullable ArrayList<Staff> staffList) {
            // An empty or null list dismisses the progress dialog, clears the selection and shows
            // the empty-list toast below.
            if (u() == null)
                return;

            if (AppUtils.isEmpty(staffList)) {
                AsyncOperation.dismissProgressDialog(u());
                selectedPosition = -1;
                Toast.makeText(u(), R.string.process_validation_empty_staff_list, Toast.LENGTH_SHORT).show();
                return;
            }

            // A single staff entry needs no choice, so it is validated at once in the mode that
            // does not show a dialog.
            if (staffList.size() == 1) {
                validateProcess(staffList.get(0).id, false);
                return;
            }

            // there are more than 1 staff
            AsyncOperation.dismissProgressDialog(u());

            // create list of staff names for dialog
            if (AppUtils.isEmpty(staffList) || u() == null)
                return;

            // Names are placed in staffList order, so an index picked in the dialog maps to the
            // same index in the staffList given to StaffChoiceListener.
            String[] staffNameList = new String[staffList.size()];
            for (int i = 0; i < staffList.size(); i++)
                staffNameList[i] = staffList.get(i).name;

            SelectionDialogFragment selectionDialogFragment = new SelectionDialogFragment();
            selectionDialogFragment.titleResId = R.string.dialog_fragment_choose_staff__title;
            selectionDialogFragment.title = null;
            selectionDialogFragment.itemClickListener = new StaffChoiceListener(ProcessesFragment.this, staffList);
            selectionDialogFragment.items = staffNameList;
            selectionDialogFragment.selectionType = SelectionDialogFragment.SelectionType.ITEMS;
            selectionDialogFragment.cancelable = true;
            // cancelable is true, so the user may close the dialog without picking any staff
            // entry.
            selectionDialogFragment.r0(u().r(), "tag_fragment_dialog_choose_staff");
        }

        @Override
        public void onExceptionOccurred(int exceptionId, AsyncOperationException ex) {
            if (u() == null)
                return;

            // Clears the selection before reporting, so a failed operation leaves no row selected.
            selectedPosition = -1;
            errorHandler.handleException(u(), ex, "ProcessesFragment$ProcessCallback.onExceptionOccurred()");
        }
    };

}
