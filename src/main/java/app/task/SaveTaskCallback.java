/*
 * Posts a task form's changed values either as a draft save or as a completion, then reports the
 * outcome to callbacks. The complete flag chooses both the endpoint and the body in sendRequest.
 * It also chooses the success callback in handleResult: onSubmitted after a completion and
 * onDraftSaved after a save. Failures are passed on with the caller's position.
 */
package app.task;

import android.content.Context;

import com.jaltetec.didgah.bpms.task.model.TaskCompleteModel;
import com.jaltetec.didgah.bpms.task.model.TaskSaveModel;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.BaseCallbacks;
import app.network.ApiClient;
import app.network.NetworkHandler;

public final class SaveTaskCallback extends NetworkHandler {
    // پارامتهای ضروری :
    public final Context context;
    public final Task task;
    public final boolean complete;
    public final SaveValueModel model;
    public final String staffId;
    public final BaseCallbacks listener;
    public final int position;
    /**
     * managedResponseActivity goes to the base handler, while uiActivity is used to obtain the API
     * client; staffId is sent only when completing.
     */
    public SaveTaskCallback(
            Task task,
            Context managedResponseActivity,
            boolean complete,
            Context uiActivity,
            SaveValueModel model, String staffId, BaseCallbacks listener, int position
    ) {
        super(managedResponseActivity);
        this.context = uiActivity;
        this.task = task;
        this.complete = complete;
        this.model = model;
        this.staffId = staffId;
        this.listener = listener;
        this.position = position;
    }
    @Override
    public void handleResult(Object result) {
        if(complete) {
            listener.onSubmitted();
        }
        else {
            listener.onDraftSaved();
        }
    }

    @Override
    public void sendRequest() {
        final String taskId = task.id;
        final boolean complete = this.complete;
        final String url;
        if(complete) {
            url = DidgahUrls.bpmsUrl + "/Task/Task/Complete";
        }
        else {
            url = DidgahUrls.bpmsUrl + "/Task/Task/Save";
        }

        ApiClient apiClient = ApiClient.getInstance(context);
        // The flag is set on this client before every post, whichever endpoint is used.
        apiClient.shouldCache = true;

        final Object body;
        // A completion sends the task's instance, business key, entity, form and owner identifiers
        // plus the chosen staff id, whereas a draft save sends only the id and the value changes.
        if(complete) {
            final TaskCompleteModel requestModel = new TaskCompleteModel();
            body = requestModel;
            requestModel.Id = taskId;
            requestModel.InstanceId = task.instanceId;
            requestModel.BusinessKey = task.businessKey;
            requestModel.EntityGuid = task.entityGuid;
            requestModel.FormGuid = task.formGuid;
            requestModel.SaveLayoutValueChanges = model;
            requestModel.OwnerId = task.ownerId;
            requestModel.StaffID = staffId;
        }
        else {
            final TaskSaveModel requestModel = new TaskSaveModel();
            body = requestModel;
            requestModel.Id = taskId;
            requestModel.SaveLayoutValueChanges = model;
        }
        apiClient.postObjectNoClass(url, body, this, this);
    }

    // در صورتی که عملیات Http شکست خورد
    @Override
    public void onFailure(Exception ex) {
        AsyncOperationException apiResult = new AsyncOperationException(ex);
        // For a form, TaskCallbacks dismisses the progress dialog on failure unless position is 4
        // or 6, the codes used by assign and unassign.
        listener.onExceptionOccurred(position,apiResult);
    }
}
