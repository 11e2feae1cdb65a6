/*
 * Shows the form that a process needs before it starts, then submits the entered values with it.
 * onCreateView reads the validation result and the process item from the arguments, and getTitle
 * shows the process name. saveValue sends the values, staff id, process key and business key
 * through a ProcessCallTask whose results reach processCallback. Errors reported through
 * onItemSelected go to that same callback.
 */
package com.jaltetec.didgah.bpms.process.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

import app.callbacks.ProcessCallTask;
import app.callbacks.ProcessCallback;
import app.callbacks.ProcessItem;
import app.callbacks.ProcessValidateResult;
import app.error.ServerErrorMessages;
import app.lordario.FormMode;
import app.model.SafeLazy;
import app.model.TrialOnBoardingBinding;
import app.network.ProgressDismissMode;
import ddm.field.LordaRioFragment;

/**
 * DDM Form Fragment for Process item
 */
public class ProcessFormFragment extends LordaRioFragment {

    public final ServerErrorMessages errorHandler = new ServerErrorMessages();
    public ProcessValidateResult processValidateResponse;
    public ProcessItem processItem;
    public SaveValueModel saveModel;

    public ProcessFormFragment(SafeLazy ddmArguments) {
        super(ddmArguments);
    }

    /**
     * Used when the fragment is re-created; the form and process come back from the saved state
     * and the arguments.
     */
    public ProcessFormFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are read before the super call; either one stays null when its key is
        // absent, and in that case saveValue submits nothing.
        if (getArguments() != null) {
            this.processValidateResponse = (ProcessValidateResult) getArguments().getSerializable
                    ("key_process_validate_response");
            this.processItem = (ProcessItem) getArguments().getSerializable("key_process_item");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public FormMode getMode() {
        return FormMode.ADD;
    }

    @Override
    public String getTitle() {
        // Null when no process item was passed in the arguments.
        return processItem != null ? processItem.processName : null;
    }

    @Override
    public void saveValue(@Nullable SaveValueModel saveModel) {
        // Saving needs both arguments read in onCreateView; without them the form is not submitted.
        if (this.getActivity() == null || this.processItem == null || this.processValidateResponse == null) {
            return;
        }

        // Kept on the fragment as the last values that were submitted.
        this.saveModel = saveModel;

        if (this.getActivity() != null) {
            // Execution also sends the saved form values and the start form's business key, which
            // the execution from the list does not send.
            TrialOnBoardingBinding request = new TrialOnBoardingBinding();
            request.staffId = processValidateResponse.staffId;
            request.processKey = processItem.processKey;
            request.saveValueChanges = this.saveModel;
            // businessKey is null when the validation result has no start form; otherwise the
            // start form's cachedValue is cast to String.
            request.businessKey = processValidateResponse.startForm != null ? (String) processValidateResponse.startForm.cachedValue : null;
            // The task is built with DISMISS_AUTOMATICALLY and 1, reports to processCallback, and
            // is started by updateAccountData.
            new ProcessCallTask(getActivity(), ProgressDismissMode.DISMISS_AUTOMATICALLY, getActivity(), request, processCallback, 1).updateAccountData();
        }
    }

    @Override
    public void onItemSelected(int exceptionId, @NonNull AsyncOperationException ex) {
        // Routing these reports into processCallback means errors from the form and from the
        // submit call are handled in one place.
        processCallback.onExceptionOccurred(exceptionId, ex);
    }

    public final ProcessCallback processCallback = new ProcessCallback(2, this);
}
