/*
 * Loads one page of tasks from the server and passes it to TaskCallbacks. type picks the endpoint:
 * 0 requests the current staff's own tasks and any other value requests all tasks. Both send the
 * filter's staff id, search text, favourites flag and page index, with a page size of 20. position
 * carries the caller's request counter unchanged to both success and failure, where TaskCallbacks
 * compares it with TaskListFragment.requestCounter to discard stale responses.
 */
package app.task;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.task.model.TaskModel;
import com.jaltetec.didgah.bpms.task.model.TasksRequestModel;
import com.jaltetec.didgah.common.version.DidgahUrls;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.util.AppUtils;

import java.util.ArrayList;

public final class TasksCallback extends NetworkHandler {
    public final int position;
    public final int type;
    public final Context context;
    public final TaskFilter filter;
    public final TaskCallbacks listener;
    public TasksCallback(
            FragmentActivity managedResponseActivity, FragmentActivity uiActivity,
            TaskFilter filter, TaskCallbacks listener, int position,int type
    ) {
        super(managedResponseActivity);
        this.type = type;
        this.context = uiActivity;
        this.filter = filter;
        this.listener = listener;
        this.position = position;
    }

    /**
     * Both branches convert the response array to Task objects in the same way; the result is the
     * TaskModel array requested in sendRequest.
     */
    @Override
    public void handleResult(Object result) {
        switch (type){
            case 0:
                ArrayList<Task> tasks = AppUtils.exchangeAll((TaskModel[]) result);
                listener.onTasksLoaded(position, tasks);
                break;
            default:
                ArrayList<Task> tasks2 = AppUtils.exchangeAll((TaskModel[]) result);
                listener.onTasksLoaded(position, tasks2);
                break;
        }

    }

    @Override
    public void sendRequest() {
        switch (type){
            case 0:
                String url = DidgahUrls.bpmsUrl + "/Task/Task/MyTasks";
                ApiClient apiClient = ApiClient.getInstance(context);
                TasksRequestModel requestModel = new TasksRequestModel();
                requestModel.StaffID = filter.encId;
                requestModel.Name = filter.searchText;
                requestModel.Favorite = filter.favoritesOnly;
                requestModel.PageIndex = filter.pageNumber;
                // This size must match the 20 in onTasksLoaded, which treats a full page as a sign
                // that more pages may follow.
                requestModel.PageSize = 20;
                // Unlike the assign and save handlers, this post names a response class, so the
                // body arrives as TaskModel[].
                apiClient.postObject(url, requestModel, TaskModel[].class, this, this);
                break;
            default:
                String urla = DidgahUrls.bpmsUrl + "/Task/Task/AllTasks";
                ApiClient apiClienta = ApiClient.getInstance(context);
                TasksRequestModel requestModela = new TasksRequestModel();
                requestModela.StaffID = filter.encId;
                requestModela.Name = filter.searchText;
                requestModela.Favorite = filter.favoritesOnly;
                requestModela.PageIndex = filter.pageNumber;
                requestModela.PageSize = 20;
                apiClienta.postObject(urla, requestModela, TaskModel[].class, this, this);
                break;
        }

    }

    /**
     * Failures carry position as the request counter, so the list ignores an error from an
     * outdated request.
     */
    @Override
    public void onFailure(Exception ex) {
        switch (type){
            case 0:
                AsyncOperationException apiResult = new AsyncOperationException(ex);
                listener.onExceptionOccurred(position,apiResult);
                break;
            default:
                AsyncOperationException apiResult1 = new AsyncOperationException(ex);
                listener.onExceptionOccurred(position,apiResult1);
                break;
        }

    }
}
