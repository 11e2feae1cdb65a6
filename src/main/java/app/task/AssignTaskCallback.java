/*
 * Sends a task assign or unassign request and routes the outcome to task-form callbacks. The
 * unassign field picks the branch in all three methods. A value of 0 means unassign, which posts
 * the task id with a description; any other value means assign, which posts the id with a staff
 * id. On success the two branches call onResultCancelled or onResultSaved, and on failure they
 * report code 4 or 6.
 */
package app.task;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.task.model.TaskAssignRequestModel;
import com.jaltetec.didgah.bpms.task.model.TaskUnAssignRequestModel;
import com.jaltetec.didgah.common.version.DidgahUrls;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.BaseCallbacks;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;

public final class AssignTaskCallback extends NetworkHandler {
    public final Task task;
    public final String description;
    public final BaseCallbacks listener;
    public final Context context;
    public final int unassign;
    /**
     * The listener is taken as TaskCallbacks but stored as BaseCallbacks. uiActivity becomes the
     * context for the API client, while managedResponseActivity and the progress mode go to the
     * base handler.
     */
    public AssignTaskCallback(Task task, FragmentActivity managedResponseActivity, ProgressDismissMode progressDismissMode, FragmentActivity uiActivity, String description, TaskCallbacks listener,int unassign) {
        super(managedResponseActivity, progressDismissMode, 0);
        this.unassign = unassign;
        this.task = task;
        this.context = uiActivity;
        this.description = description;
        this.listener = listener;

    }
    @Override
    public void handleResult(Object result) {
        // The result body is ignored and only the branch matters: onResultCancelled marks the task
        // unassigned and onResultSaved marks it assigned, and both then finish the form.
        switch (unassign){
            case 0:
                listener.onResultCancelled();
                break;
            default:
                listener.onResultSaved();
                break;
        }

    }

    @Override
    public void sendRequest() {
        switch (unassign){
            case  0:
                final String url = DidgahUrls.bpmsUrl + "/Task/Task/UnAssign";
                ApiClient apiClient = ApiClient.getInstance(context);
                final String taskId = task.id;
                final TaskUnAssignRequestModel requestModel = new TaskUnAssignRequestModel();
                requestModel.Id = taskId;
                requestModel.Description = description;
                apiClient.postObjectNoClass(url, requestModel, this, this);
                break;
            default:
                final String url1 = DidgahUrls.bpmsUrl + "/Task/Task/Assign";
                ApiClient apiClient1 = ApiClient.getInstance(context);
                final String taskId2 = task.id;
                final TaskAssignRequestModel requestModel1 = new TaskAssignRequestModel();
                requestModel1.Id = taskId2;
                // In this branch the description argument carries the chosen staff id.
                requestModel1.StaffID = description;
                apiClient1.postObjectNoClass(url1, requestModel1, this, this);
                break;
        }

    }

    @Override
    public void onFailure(Exception ex) {
        // Codes 4 and 6 tell TaskCallbacks which form request failed; for these two codes it keeps
        // the progress dialog open.
        switch (unassign){
            case 0:
                AsyncOperationException apiResult = new AsyncOperationException(ex);
                listener.onExceptionOccurred(4,apiResult);
                break;
            default:
                AsyncOperationException apiResult2 = new AsyncOperationException(ex);
                listener.onExceptionOccurred(6,apiResult2);
                break;
        }

    }
}
