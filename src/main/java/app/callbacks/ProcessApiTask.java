/*
 * Performs one of four POST calls and sends the outcome back to a caller. The constructor that
 * built the task fixes the variant. Each constructor stores a mode number and three untyped slots
 * (argument, payload, callback) whose meaning depends on that mode. sendRequest, handleResult and
 * onFailure all switch on the same mode and cast the slots back. The ApiClient gets this task as
 * both result and failure listener, so handleResult or onFailure follows sendRequest for the same
 * mode. Mode 0 validates a process for a staff member, mode 1 loads a form layout by primary key,
 * mode 2 searches a data model by keyword, and mode 3 posts HTML content for a file.
 */
package app.callbacks;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.process.model.ProcessValidateRequestModel;
import com.jaltetec.didgah.bpms.process.model.ProcessValidateResponseModel;
import com.jaltetec.didgah.bpms.process.model.StartFormModel;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.ddm.refactore.model.LordaRioModel;
import com.jaltetec.didgah.ddm.refactore.model.LordaRioRequestModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SearchByKeywordRequestModel;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;

import app.model.SafeLazy;
import app.lordario.LordaRio;
import app.lordario.FormMode;
import app.lordario.RelationLayoutItem;
import app.callback.ListenerAdapter;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import ddm.field.LordaRioFragment;
import ddm.field.FormException;
import ddm.field.FormState;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProcessApiTask extends NetworkHandler {

    /**
     * Per-mode request input: the staff id in mode 0, the layout/key SafeLazy in mode 1, the
     * search keyword in mode 2, and the encFileID appended to the URL in mode 3.
     */
    public final Serializable argument;

    /**
     * Per-mode context object: the ProcessItem in mode 0, the FormMode in mode 1, the
     * RelationLayoutItem in mode 2, and in mode 3 the BooleanCallback that receives the result.
     */
    public final Object payload;
    public final Context context;
    /**
     * Per-mode receiver: a ProcessCallback in mode 0, a FormState in mode 1 and a ListenerAdapter
     * in mode 2. In mode 3 it holds the string posted as the request body instead.
     */
    public final Object callback;
    /**
     * Chooses the branch in sendRequest, handleResult and onFailure. Each constructor sets it once
     * to a value from 0 to 3.
     */
    public final int mode;

    /**
     * Mode 1: tuple.initializer is sent as the layout GUID and tuple.cachedValue as the primary
     * key. The first activity goes to the base handler and the second is the ApiClient context.
     */
    public ProcessApiTask(FragmentActivity activity, FragmentActivity context, SafeLazy tuple, FormState callback, FormMode formMode) {
        super(activity);
        this.mode = 1;
        this.payload = formMode;
        this.context = context;
        this.argument = tuple;
        this.callback = callback;
    }

    /**
     * Mode 2: the String parameter is the keyword that is searched. handleResult later passes it
     * back to the ListenerAdapter together with the rows.
     */
    public ProcessApiTask(RelationLayoutItem relation, FragmentActivity activity, FragmentActivity context, String callback, ListenerAdapter staff) {
        super(activity);
        this.mode = 2;
        this.payload = relation;
        this.context = context;
        this.argument = callback;
        this.callback = staff;
    }

    /**
     * Mode 0: validates the given process for the staff id. dismissMode and 0 go to the base
     * handler, and the result goes to processCallback.
     */
    public ProcessApiTask(ProcessItem context, FragmentActivity activity, ProgressDismissMode dismissMode, FragmentActivity callback, String staff, ProcessCallback processCallback) {
        super(activity, dismissMode, 0);
        this.mode = 0;
        this.payload = context;
        this.context = callback;
        this.argument = staff;
        this.callback = processCallback;
    }

    /**
     * Mode 3: the first String is the file id placed in the query string and the second
     * (processKey) is the request body. callback is stored in payload, which is where handleResult
     * and onFailure read it.
     */
    public ProcessApiTask(FragmentActivity activity, ProgressDismissMode dismissMode, String payload, FragmentActivity context, String processKey, BooleanCallback callback) {
        super(activity, dismissMode, 0);
        this.mode = 3;
        this.argument = payload;
        this.context = context;
        this.callback = processKey;
        this.payload = callback;
    }

    @Override
    public final void sendRequest() {
        Context context = this.context;
        switch (this.mode) {
            case 0: {
                // Sends StaffID and ProcessKey. The answer is parsed as
                // ProcessValidateResponseModel and reaches handleResult case 0.
                String url = DidgahUrls.bpmsUrl + "/Process/Process/Validate";
                ApiClient client = ApiClient.getInstance(context);
                String staffId = (String) this.argument;
                String processKey = ((ProcessItem) this.payload).processKey;
                ProcessValidateRequestModel requestModel = new ProcessValidateRequestModel();
                requestModel.StaffID = staffId;
                requestModel.ProcessKey = processKey;
                client.postObject(url, requestModel, ProcessValidateResponseModel.class, this, this);
                break;
            }
            case 1: {
                String url = DidgahUrls.commonUrl + "/DynamicDataModel/Layout/GetValueByPrimaryKey";
                ApiClient client = ApiClient.getInstance(context);
                SafeLazy tuple = (SafeLazy) this.argument;
                LordaRioRequestModel requestModel = new LordaRioRequestModel();
                // The initializer and cachedValue of one SafeLazy become LayoutGuid and
                // PrimaryKey. handleResult reads the same pair again to build the LordaRio.
                requestModel.LayoutGuid = (String) tuple.initializer;
                requestModel.PrimaryKey = (String) tuple.cachedValue;
                client.postObject(url, requestModel, LordaRioModel.class, this, this);
                break;
            }
            case 2: {
                String url = DidgahUrls.commonUrl + "/DynamicDataModel/DataModel/SearchByKeyword";
                ApiClient client = ApiClient.getInstance(context);
                RelationLayoutItem relation = (RelationLayoutItem) this.payload;
                String keyword = (String) this.argument;
                String dataModelGuid = relation.relation.referenceDataModelGuid;
                // The relation's columns are converted into the list sent as ColumnGuids. MaxCount
                // is sent as null.
                ArrayList columnGuids = AppUtils.exchangeAll(relation.columns);
                SearchByKeywordRequestModel requestModel = new SearchByKeywordRequestModel();
                requestModel.DataModelGuid = dataModelGuid;
                requestModel.ColumnGuids = columnGuids;
                requestModel.Keyword = keyword;
                requestModel.MaxCount = null;
                client.postObject(url, requestModel, RowModel[].class, this, this);
                break;
            }
            default: {
                String fragment = (String) this.argument;
                // The file id is concatenated into the query and the body is the string held in
                // callback. The server's answer is read as a Boolean.
                String url = DidgahUrls.commonUrl + "/File/SmartFile/SetSmartHtmlContent?encFileID=" + fragment;
                ApiClient.getInstance(context).postObject(url, (String) this.callback, Boolean.class, this, this);
                break;
            }
        }
    }

    /**
     * Casts the parsed response for the current mode and hands it to that mode's stored receiver.
     */
    @Override
    public final void handleResult(Object obj) {
        int i = this.mode;
        Object payload = this.payload;
        Object callback = this.callback;
        switch (i) {
            case 0:
                ProcessValidateResponseModel responseModel = (ProcessValidateResponseModel) obj;
                ProcessCallback callback_ = (ProcessCallback) callback;
                ProcessValidateResult result = null;
                // A null response still reaches the callback, as a null result. Otherwise the
                // staff id from the request is copied in, because ProcessCallback later uses it to
                // run the process.
                if (responseModel != null) {
                    String staffId = (String) argument;
                    result = new ProcessValidateResult();
                    boolean startByForm = responseModel.StartByForm;
                    result.startByForm = startByForm;
                    // Unknown status numbers become SUCCESS through ValidationStatus.get.
                    ValidationStatus status = ValidationStatus.get(responseModel.ProcessValidationStatus);
                    result.validationStatus = status;
                    // startForm stays null unless the process starts by form and the response
                    // includes StartForm. FormGuid and DDM2BusinessKey are packed into a SafeLazy
                    // in that order.
                    if (startByForm) {
                        StartFormModel startForm = responseModel.StartForm;
                        if (startForm != null) {
                            result.startForm = new SafeLazy(startForm.FormGuid, startForm.DDM2BusinessKey);
                        }

                    }
                    result.staffId = staffId;
                }
                callback_.onValidateResponse(result);
                break;
            case 1:
                LordaRioModel formModel = (LordaRioModel) obj;
                FormState callback1 = (FormState) callback;
                try {
                    LordaRio lordaRio = null;
                    if (formModel != null) {
                        SafeLazy pair1 = (SafeLazy) this.argument;
                        // The layout GUID and primary key come from the same SafeLazy that built
                        // the request, so the form matches the record that was asked for.
                        lordaRio = new LordaRio(formModel, (String) pair1.initializer, (FormMode) payload, (String) pair1.cachedValue);
                    }

                    LordaRioFragment fragment = callback1.formFragment;
                    // Nothing is shown if the fragment has no activity or the response was null.
                    // showDividers is set before setLordaRio binds the form.
                    if (fragment.getActivity() != null && lordaRio != null) {
                        LordaRioView lordaRioView = fragment.formView;
                        lordaRioView.showDividers = true;
                        lordaRioView.setLordaRio(lordaRio, fragment.formConnector);
                    }
                } catch (FormException exception) {
                    AsyncOperationException result2 = new AsyncOperationException(exception);
                    callback1.onExceptionOccurred(5, result2);
                }
                break;
            case 2:
                RowModel[] rowModels = (RowModel[]) obj;
                ListenerAdapter listenerAdapter = (ListenerAdapter) callback;
                // The rows are converted to a list and passed back together with the keyword that
                // was searched.
                ArrayList rowModelArrayList = AppUtils.exchangeAll(rowModels);
                listenerAdapter.applyItems((String) argument, rowModelArrayList);
                break;
            // Mode 3: the Boolean result goes to the BooleanCallback kept in payload, not to the
            // callback field.
            default:
                ((BooleanCallback) payload).onResult((Boolean) obj);
                break;
        }
    }

    /**
     * Wraps the failure in an AsyncOperationException and reports it to the mode's receiver with a
     * fixed code. The codes are 2 for validation, 5 for form loading, and 0 for both search and
     * the HTML post.
     */
    @Override
    public final void onFailure(Exception obj) {
        switch (mode) {
            case 0:
                ProcessCallback callback_ = (ProcessCallback) callback;
                AsyncOperationException result = new AsyncOperationException(obj);
                callback_.onExceptionOccurred(2, result);
                break;
            case 1:
                FormState callback1 = (FormState) callback;
                AsyncOperationException result1 = new AsyncOperationException(obj);
                callback1.onExceptionOccurred(5, result1);
                break;
            case 2:
                ListenerAdapter callback2 = (ListenerAdapter) callback;
                AsyncOperationException result2 = new AsyncOperationException(obj);
                callback2.onExceptionOccurred(0, result2);
                break;
            default:
                BooleanCallback callback3 =  (BooleanCallback) payload;
                AsyncOperationException result4 = new AsyncOperationException(obj);
                callback3.onExceptionOccurred(0, result4);
                break;
        }
    }
}
