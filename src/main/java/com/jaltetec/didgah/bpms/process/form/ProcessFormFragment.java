package com.jaltetec.didgah.bpms.process.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.process.cartable.ProcessValidateResponse;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;
import com.jaltetec.didgah.ddm.refactore.view.base.DdmFragment;

import async.AsyncOperation;

import callbacks.ProcessCallback;

import ddmforms.DdmArguments;
import ddmforms.LordaRio;

import errors.ErrorHandler;

import models.ProcessExecutionModel;

import processes.ExecuteProcessOperation;
import processes.ProcessItem;

/**
 * DDM Form Fragment for Process item
 */
public class ProcessFormFragment extends DdmFragment {

    public final ErrorHandler errorHandler = new ErrorHandler();
    public ProcessValidateResponse processValidateResponse;
    public ProcessItem processItem;
    public SaveValueModel saveModel;

    public ProcessFormFragment(DdmArguments ddmArguments) {
        super(ddmArguments);
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The validation response and item come from the arguments under the same keys the list
        // fragment puts in its intent extras.
        if (this.o != null) {
            this.processValidateResponse = (ProcessValidateResponse) this.o.getSerializable
                    ("key_process_validate_response");
            this.processItem = (ProcessItem) this.o.getSerializable("key_process_item");
        }

        return super.J(inflater, container, savedInstanceState);
    }

    @Override
    public LordaRio.Mode getMode() {
        return LordaRio.Mode.ADD;
    }

    @Override
    public String getFormTitle() {
        return processItem != null ? processItem.title : null;
    }

    @Override
    public void onSave(@Nullable SaveValueModel saveModel) {
        // Saving needs both arguments read in J; without them the form is not submitted.
        if (this.u() == null || this.processItem == null || this.processValidateResponse == null) {
            return;
        }

        this.saveModel = saveModel;

        if (this.u() != null) {
            // Execution also sends the saved form values and the process model id, which the
            // execution from the list does not send.
            new ExecuteProcessOperation(u(), AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY, this.u(), new ProcessExecutionModel(processValidateResponse.validationId, processItem.id, this.saveModel, processValidateResponse.processModel.id), processCallback, 1).execute();
        }
    }

    @Override
    public void onDdmException(int exceptionId, @NonNull AsyncOperationException ex) {
        processCallback.onExceptionOccurred(exceptionId, ex);
    }

    public final ProcessCallback processCallback = new ProcessCallback() {
        @Override
        public void onProcessExecuted() {
            if (u() == null)
                return;

            Toast.makeText(u(), A().getString(R.string.process_execution_response__execution_successful, processItem.title), Toast.LENGTH_LONG).show();
            // After a successful execution the hosting activity is closed, which returns to the
            // list.
            u().finish();
        }

        @Override
        public void onExceptionOccurred(int exceptionId, AsyncOperationException ex) {
            // Unlike the other handler here, this one does not check for a detached activity
            // before passing u().
            errorHandler.handleException(u(), ex, "ProcessFormFragment$ProcessCallback.onExceptionOccurred()");
        }
    };
}
