/*
 * Wraps eight server calls in one NetworkHandler subclass. sendRequest builds the request for the
 * current mode and posts it through ApiClient, passing this object twice as the callback
 * arguments. handleResult and onFailure switch on the same mode to cast the response and send it
 * to that mode's receiver. The untyped fields host, context and payload hold different things in
 * each mode, so every branch casts them to what its mode expects, and a mismatched type fails with
 * a ClassCastException. Modes 6 and 7 both fetch a download token for a FileRowItem: mode 6 then
 * downloads through the item itself, and mode 7 queues the download with DownloadDispatcher.
 */
package app.callbacks;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.bpms.process.model.ProcessStarterModel;
import com.jaltetec.didgah.bpms.process.model.ProcessStartersRequestModel;
import com.jaltetec.didgah.bpms.task.model.TaskDetailRequestModel;
import com.jaltetec.didgah.bpms.task.model.TaskModel;
import com.jaltetec.didgah.bpms.task.model.TaskSetStarRequestModel;
import com.jaltetec.didgah.bpms.task.model.TaskSetStartResponseModel;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.ddm.refactore.model.DataModelRequestModel;
import com.jaltetec.didgah.ddm.refactore.model.DdmSearchDataResponseModel;
import com.jaltetec.didgah.ddm.refactore.model.DdmStaffModel;
import com.jaltetec.didgah.ddm.refactore.model.FileTokenRequestModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveDistributedFileModel;
import com.jaltetec.didgah.ddm.refactore.model.SearchStaffByKeywordRequestModel;
import com.jaltetec.didgah.ddm.refactore.search.DdmSearchActivity;
import com.jaltetec.didgah.ddm.refactore.search.GroupConditionFragment;
import com.jaltetec.didgah.ddm.refactore.search.SearchConditionBuilder;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutItemView;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.BaseCallbacks;
import app.callback.DataCallback;
import app.model.TaskDetail;
import app.callback.ListenerAdapter;
import ddm.ResourceIds;
import app.ddm.ResourceIds2;
import app.lordario.Relation;
import app.lordario.RelationLayoutItem;
import ddm.field.FormFieldBase;
import app.file.BaseFile;
import file.list.CustomFileCallback;
import row.FileRowItem;
import filerow.FileUrls;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;
import app.network.ServerInfo;
import app.task.Task;
import app.taskdetail.TaskDetailRequest;
import app.ui.DownloadDispatcher;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

// Runs one of several process, task, staff and file requests, chosen by mode.
public final class DdmCallTask extends NetworkHandler {
    /**
     * Receiver or subject of the call, by mode: the ProcessItem in 0, a ListenerAdapter in 1 and
     * 5, the FileLayoutItemView in 2, a BaseCallbacks in 3, the Task in 4, and the FileRowItem in
     * 6 and 7.
     */
    public final Object host;
    /**
     * Used as the Context for ApiClient.getInstance in every mode except 2. Mode 1 needs a
     * DdmSearchActivity here and mode 6 an Application, while mode 2 stores the uploaded file's
     * token string here instead.
     */
    public final Object context;
    /**
     * Mode-specific extra value: the ProcessCallback in 0, the data model guid in 1, the BaseFile
     * in 2, the TaskDetailRequest in 3, the BaseCallbacks to notify in 4, the search keyword in 5,
     * the CustomFileCallback in 6, and a String handed to ServerInfo in 7.
     */
    public final Object payload;
    /**
     * Selects the branch in sendRequest, handleResult and onFailure. A value outside 0 to 7 sends
     * nothing and ignores results.
     */
    public final int mode;

    /**
     * The first activity goes to the base class and the second is kept as context. The
     * DataCallback is stored as host and the Serializable as payload.
     */
    public DdmCallTask(final FragmentActivity fragmentActivity, final FragmentActivity context, final Serializable serializable, final DataCallback dataCallback, final int n) {
        super(fragmentActivity);
        this.mode = n;
        this.context = context;
        this.payload = serializable;
        this.host = dataCallback;
    }

    /**
     * The first Context, the dismiss mode and a zero go to the base class. Unlike the first
     * constructor, the DataCallback lands in payload rather than host, and obj becomes host.
     */
    public DdmCallTask(final Object obj, final Context context, final ProgressDismissMode progressDismissMode, final Context context2, final DataCallback dataCallback, final int n) {
        super(context, progressDismissMode, 0);
        this.mode = n;
        this.host = obj;
        this.context = context2;
        this.payload = dataCallback;
    }

    /**
     * Takes every field untyped, so the caller must supply exactly the types that the chosen mode
     * casts to.
     */
    public DdmCallTask(final Object host, final Context context, final Object context2, final Object payload, final int mode) {
        super(context);
        this.mode = mode;
        this.host = host;
        this.context = context2;
        this.payload = payload;
    }

    /**
     * The runtime type of o follows what sendRequest asked for: the array or model class named in
     * post, or a String in the postForString modes 2, 6 and 7.
     */
    @Override
    public final void handleResult(final Object o) {
        switch (this.mode) {
            case 0: {
                // The starter array is converted with AppUtils.exchangeAll and handed to the
                // ProcessCallback held in payload, not to host.
                final ProcessStarterModel[] starterModels = (ProcessStarterModel[]) o;
                ((ProcessCallback) this.payload).onStaffListReceived(AppUtils.exchangeAll(starterModels));
                break;
            }
            case 1: {
                final DdmSearchDataResponseModel dataModel = (DdmSearchDataResponseModel) o;
                final ListenerAdapter listenerAdapter = (ListenerAdapter) this.host;
                final String guid = (String) this.payload;
                // The condition builder is made from the response and the same guid string that
                // sendRequest sent. It is stored on the activity's view model before the fragment
                // is swapped in.
                final SearchConditionBuilder searchBuilder = new SearchConditionBuilder(dataModel, guid);

                // The ListenerAdapter's target must be the DdmSearchActivity that started the
                // search, or this cast fails.
                final DdmSearchActivity ddmSearchActivity = (DdmSearchActivity) listenerAdapter.target;
                ddmSearchActivity.viewModel.conditionBuilder = searchBuilder;

                final FragmentManager supportFragmentManager = ddmSearchActivity.getSupportFragmentManager();
                final androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // A new GroupConditionFragment, created with null arguments, replaces whatever is
                // in the search fragment container.
                final GroupConditionFragment instance = GroupConditionFragment.newInstance(null, null);
                fragmentTransaction.replace(ResourceIds2.activity_ddm_search__fragment_container, instance, null);
                // The transaction is committed, and the progress indicator is hidden afterwards.
                fragmentTransaction.commit();

                ddmSearchActivity.progressIndicator.hide();

                break;
            }
            case 2: {
                final String s = (String) o;
                // The returned string becomes the file's guid with every double quote removed, so
                // "\"ab12\"" becomes ab12, and a null response stores null.
                final FileLayoutItemView fileView = (FileLayoutItemView) this.host;
                try {
                    // The dismiss allows state loss and any exception is swallowed. A dialog that
                    // is already gone therefore cannot stop the guid from being stored.
                    fileView.uploadDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    // ignore dismiss failures
                }
                ((BaseFile) this.payload).guid = s != null ? s.replace("\"", "") : null;
                break;
            }
            case 3: {
                final TaskModel taskModel = (TaskModel) o;
                final BaseCallbacks taskCallback = (BaseCallbacks) this.host;

                // A null response still calls onFormLoaded, with null, so the receiver must handle
                // a missing task.
                TaskDetail taskDetailItem = null;
                if (taskModel != null) {
                    taskDetailItem = new TaskDetail(taskModel);
                    // After construction, the detail gets the start date parsed from the server's
                    // string, the starter and last-interactor names, and the tags converted by
                    // exchangeAll.
                    taskDetailItem.processStartDate = AppUtils.parseDateTime(taskModel.ProcessStartDate, "Task.Task():processStartDate", false);
                    taskDetailItem.starterStaff = taskModel.StarterStaffFullName;
                    taskDetailItem.lastInteractorStaff = taskModel.LastIntractorStaffFullName;
                    taskDetailItem.labels = AppUtils.exchangeAll(taskModel.tags);
                }
                taskCallback.onFormLoaded(taskDetailItem);
                break;
            }
            case 4: {
                final TaskSetStartResponseModel taskSetStartResponseModel = (TaskSetStartResponseModel) o;

                // The star flag is taken from the server's answer, not from the value requested,
                // and is left unchanged when the response is null. onStateChanged on the payload
                // callback runs in both cases.
                if (taskSetStartResponseModel != null)
                    ((Task) this.host).starred = taskSetStartResponseModel.Star;

                ((BaseCallbacks) this.payload).onStateChanged();
                break;
            }

            case 5: {
                final DdmStaffModel[] staffModels = (DdmStaffModel[]) o;
                final ListenerAdapter listenerAdapter2 = (ListenerAdapter) this.host;

                // exchangeAll is applied three times in nested calls, each one converting the
                // previous result. The final list is then applied under the keyword string that
                // was searched.
                final ArrayList ddmStaffItems = AppUtils.exchangeAll(AppUtils.exchangeAll(AppUtils.exchangeAll(staffModels)));
                final String payload = (String) this.payload;
                listenerAdapter2.applyItems(payload, ddmStaffItems);

                break;
            }
            case 6: {
                final String s = (String) o;
                final FileRowItem fileRowItem = (FileRowItem) this.host;
                // Quotes are stripped from the token, so "\"t9\"" gives t9. The token is stored on
                // the item and, with the file name, builds the URL passed to download along with
                // the Application context and the CustomFileCallback.
                String fileToken;
                if (s != null) {
                    fileToken = s.replace("\"", "");
                } else {
                    fileToken = null;
                }
                fileRowItem.fileToken = fileToken;
                fileRowItem.download((Application) this.context, (CustomFileCallback) this.payload, FileUrls.getDownloadUrl(fileToken, fileRowItem.fileName));
                break;
            }
            case 7: {
                final String s = (String) o;
                final Context context = (Context) this.context;
                final FileRowItem fileRowItem = (FileRowItem) this.host;
                // Quotes are stripped as in mode 6, and the stored token plus the file name form
                // the download URL.
                fileRowItem.fileToken = s != null ? s.replace("\"", "") : null;
                // The instance returned here is discarded and the call only precedes the static
                // buildCookieHeader. That header, the URL and the payload string make up the
                // ServerInfo given to DownloadDispatcher.
                ApiClient.getInstance(context);
                final String token = ApiClient.buildCookieHeader();
                new DownloadDispatcher().enqueueDownload(context, new ServerInfo(FileUrls.getDownloadUrl(fileRowItem.fileToken, fileRowItem.fileName), (String) this.payload, token));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Each mode's URL is a fixed path on DidgahUrls.bpmsUrl (modes 0, 3 and 4) or
     * DidgahUrls.commonUrl (modes 1, 2, 5, 6 and 7). The request model is filled from the fields
     * and posted.
     */
    @Override
    public final void sendRequest() {
        switch (this.mode) {
            case 0: {
                final String string5 = DidgahUrls.bpmsUrl + "/Process/Process/AllStarters";
                final ApiClient instance5 = ApiClient.getInstance((Context) this.context);
                // In mode 0 host must hold a ProcessItem and payload the ProcessCallback that gets
                // the starters.
                final ProcessItem processStarter = (ProcessItem) this.host;
                final String id2 = processStarter.itemId;
                final String processKey = processStarter.processKey;
                final ProcessStartersRequestModel processStartersRequestModel = new ProcessStartersRequestModel();
                processStartersRequestModel.Id = id2;
                processStartersRequestModel.ProcessKey = processKey;
                instance5.post(string5, processStartersRequestModel, ProcessStarterModel[].class, this, this);
                break;
            }
            case 1: {
                final String string = DidgahUrls.commonUrl + "/DynamicDataModel/DataModel/GetDataForSearch";
                // The context is cast to DdmSearchActivity here, so mode 1 needs that activity and
                // not just any Context.
                final ApiClient instance = ApiClient.getInstance((DdmSearchActivity) this.context);
                final DataModelRequestModel dataModelRequestModel = new DataModelRequestModel();
                // The guid sent here is the same payload string that handleResult later passes to
                // SearchConditionBuilder.
                dataModelRequestModel.Guid = (String) this.payload;
                instance.post(string, dataModelRequestModel, DdmSearchDataResponseModel.class, this, this);
                break;
            }
            case 2: {
                final String string7 = DidgahUrls.commonUrl + "/DynamicDataModel/DistributedFile/Save";
                // The host is read through its FormFieldBase type to reach the form context and
                // the field model, and that field model must be a RelationLayoutItem.
                final FormFieldBase formField = (FileLayoutItemView) this.host;
                final ApiClient instance7 = ApiClient.getInstance(formField.context.getActivity2());
                // In this mode context carries the file token from the upload, not a Context.
                final String fileToken = (String) this.context;
                final String fileName = ((BaseFile) this.payload).fileName;
                final RelationLayoutItem layoutItem = (RelationLayoutItem) formField.fieldModel;
                // Links the uploaded file to the layout's data model and to the relation's
                // reference data model and record guid. ExtraData is sent as an empty string.
                final SaveDistributedFileModel saveDistributedFileModel = new SaveDistributedFileModel();
                saveDistributedFileModel.DataModelGuid = layoutItem.dataModelGuid;
                final Relation relation = layoutItem.relation;
                saveDistributedFileModel.ReferenceTypeGuid = relation.referenceDataModelGuid;
                saveDistributedFileModel.ReferenceGuid = relation.guid;
                saveDistributedFileModel.FileName = fileName;
                saveDistributedFileModel.ExtraData = "";
                saveDistributedFileModel.FileToken = fileToken;
                instance7.postForString(string7, saveDistributedFileModel, this, this);
                break;
            }
            case 3: {
                final String string3 = DidgahUrls.bpmsUrl + "/Task/Task/Detail";
                final ApiClient instance3 = ApiClient.getInstance((Context) this.context);
                final TaskDetailRequest taskDetailRequest = (TaskDetailRequest) this.payload;
                final String taskGuid = taskDetailRequest.taskId;
                final String processGuid = taskDetailRequest.encId;
                // Id takes the request's taskId and StaffID takes its encId field.
                final TaskDetailRequestModel taskDetailRequestModel = new TaskDetailRequestModel();
                taskDetailRequestModel.Id = taskGuid;
                taskDetailRequestModel.StaffID = processGuid;
                instance3.post(string3, taskDetailRequestModel, TaskModel.class, this, this);

                break;
            }
            case 4: {
                final String string4 = DidgahUrls.bpmsUrl + "/Task/Task/SetStar";
                final ApiClient instance4 = ApiClient.getInstance((Context) this.context);
                final Task task = (Task) this.host;
                final String id = task.id;
                // The request asks for the opposite of the current star state, so a starred task
                // sends Star=false. The task itself changes only when the response arrives.
                final boolean b = !task.starred;
                final TaskSetStarRequestModel taskSetStarRequestModel = new TaskSetStarRequestModel();
                taskSetStarRequestModel.Id = id;
                taskSetStarRequestModel.Star = b;
                instance4.post(string4, taskSetStarRequestModel, TaskSetStartResponseModel.class, this, this);
                break;
            }
            case 5: {
                final String string2 = DidgahUrls.commonUrl + "/staff/Staff/SearchByKeyword";
                final ApiClient instance2 = ApiClient.getInstance((Context) this.context);
                final String s = (String) this.payload;
                final SearchStaffByKeywordRequestModel searchStaffByKeywordRequestModel = new SearchStaffByKeywordRequestModel();
                // The keyword is sent as given, and handleResult passes the same string to
                // applyItems.
                searchStaffByKeywordRequestModel.Keyword = s;
                instance2.post(string2, searchStaffByKeywordRequestModel, DdmStaffModel[].class, this, this);
                break;
            }
            case 6: {
                final String string8 = DidgahUrls.commonUrl + "/DynamicDataModel/DistributedFile/GetFileTokenToDownload";
                // Mode 6 needs an Application in context, which handleResult casts the same way
                // when starting the download.
                final ApiClient instance8 = ApiClient.getInstance((Application) this.context);
                final FileRowItem fileRowItem = (FileRowItem) this.host;
                final FileTokenRequestModel fileTokenRequestModel = new FileTokenRequestModel();
                // Modes 6 and 7 send the same token request to the same path, and differ only in
                // how handleResult uses the token.
                fileTokenRequestModel.ReferenceTypeGuid = fileRowItem.referenceTypeGuid;
                fileTokenRequestModel.FileGuid = fileRowItem.fileGuid;
                instance8.postForString(string8, fileTokenRequestModel, this, this);
                break;
            }
            case 7: {
                final String string9 = DidgahUrls.commonUrl + "/DynamicDataModel/DistributedFile/GetFileTokenToDownload";
                final ApiClient instance9 = ApiClient.getInstance((Context) this.context);
                final FileRowItem fileRowItem = (FileRowItem) this.host;
                final FileTokenRequestModel fileTokenRequestModel = new FileTokenRequestModel();
                fileTokenRequestModel.ReferenceTypeGuid = fileRowItem.referenceTypeGuid;
                fileTokenRequestModel.FileGuid = fileRowItem.fileGuid;
                instance9.postForString(string9, fileTokenRequestModel, this, this);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Most modes wrap the exception in AsyncOperationException and report it to their receiver.
     * The int passed to onExceptionOccurred is 1 in modes 0 and 4 and 0 in modes 1, 3, 5 and 6.
     */
    @Override
    public final void onFailure(final Exception ex) {
        switch (this.mode) {
            case 0: {
                ((ProcessCallback) this.payload).onExceptionOccurred(1, new AsyncOperationException(ex));
                break;
            }
            case 1: {
                final AsyncOperationException apiResult3 = new AsyncOperationException(ex);
                final ListenerAdapter listenerAdapter = (ListenerAdapter) this.host;
                listenerAdapter.onExceptionOccurred(0, apiResult3);
                break;
            }
            case 2: {
                // The upload dialog is closed with the same guarded dismiss as on success, then
                // the error goes to the view's callback through showError.
                final FileLayoutItemView fileView = (FileLayoutItemView) this.host;
                try {
                    fileView.uploadDialog.dismissAllowingStateLoss();
                } catch (Exception e1) {
                    // ignore dismiss failures
                }
                fileView.callback.showError(new AsyncOperationException(ex));
                break;
            }
            case 3: {
                final AsyncOperationException apiResult2 = new AsyncOperationException(ex);
                final BaseCallbacks taskCallback = (BaseCallbacks) this.host;
                taskCallback.onExceptionOccurred(0, apiResult2);
                break;
            }
            case 4: {
                final AsyncOperationException apiResult = new AsyncOperationException(ex);
                final BaseCallbacks taskCallback2 = (BaseCallbacks) this.payload;
                taskCallback2.onExceptionOccurred(1, apiResult);
                break;
            }
            case 5: {
                final AsyncOperationException apiResult5 = new AsyncOperationException(ex);
                final ListenerAdapter listenerAdapter2 = (ListenerAdapter) this.host;
                listenerAdapter2.onExceptionOccurred(0, apiResult5);
                break;
            }
            case 6: {
                final AsyncOperationException apiResult4 = new AsyncOperationException(ex);
                final CustomFileCallback customFileCallback = (CustomFileCallback) this.payload;
                customFileCallback.onExceptionOccurred(0, apiResult4);
                break;
            }
            case 7: {
                // A failed token request in mode 7 only shows a long toast, and no callback is
                // told.
                final Toast obj = Toast.makeText((Context) this.context, ResourceIds.ddm_layout_item_file_error_download, Toast.LENGTH_LONG);
                obj.show();
                break;
            }
            default: {
                // the accessible staff lookup reports no failure
                new AsyncOperationException(ex);
                break;
            }
        }
    }
}
