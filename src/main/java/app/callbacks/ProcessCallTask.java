/*
 * Sends one of four requests to the server, each picked by constructor, because every constructor
 * fixes the mode along with the fields it needs. Mode 0 lists a page of released processes, 1
 * executes a process, 2 loads the staff of a task, and 3 checks an update server, with device
 * details in the query string. handleResult and onFailure switch on the same mode. Mode 0 fills a
 * recycler view with the page, and the update branches record the check time in the
 * "client_config" preferences. The fields host, target and appContext hold different types per
 * mode and are cast in each branch.
 */
package app.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.process.model.ProcessExecuteRequestModel;
import com.jaltetec.didgah.bpms.process.model.ProcessModel;
import com.jaltetec.didgah.bpms.process.model.ProcessesRequestModel;
import com.jaltetec.didgah.bpms.task.model.TaskStaffModel;
import com.jaltetec.didgah.bpms.task.model.TaskStartersRequestModel;
import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

import java.util.ArrayList;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.BaseCallbacks;
import app.callback.DataCallback;
import app.model.TrialOnBoardingBinding;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.network.ProgressDismissMode;
import app.task.Task;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.ApplicationIdentifier;
import app.update.Release;
import app.util.AppUtils;

// Runs one of several process, task and update requests, chosen by mode.
public final class ProcessCallTask extends NetworkHandler {
    /**
     * Holds the ProcessCallback in modes 0 and 1, the Task in mode 2 and the ApplicationIdentifier
     * in mode 3.
     */
    public final Object host;
    /**
     * Holds the ProcessListRequest in mode 0, the TrialOnBoardingBinding with execution values in
     * 1, the BaseCallbacks in 2 and the AppUpdateCallback in 3.
     */
    public final Object target;
    /**
     * Context for ApiClient.getInstance, and it must be an Application in mode 3, where it is cast
     * for preferences, the content resolver and the package manager.
     */
    public final Context appContext;
    /**
     * Passed back to the callbacks in modes 1 and 2 and compared in mode 0. In mode 3 it is
     * instead sent as CurrentVersionNumber in the update query.
     */
    public final int requestCode;
    public final int mode;

    /**
     * Mode 0: one page of released processes for the query, reported to the callback.
     */
    public ProcessCallTask(FragmentActivity fragmentActivity, FragmentActivity context, ProcessListRequest query, ProcessCallback callback, int requestCode) {
        super(fragmentActivity);
        this.mode = 0;
        appContext = context;
        target = query;
        host = callback;
        this.requestCode = requestCode;
    }

    /**
     * Mode 1: execute the process described by the binding. The base class gets the first context,
     * the dismiss mode and a zero.
     */
    public ProcessCallTask(Context appContext, ProgressDismissMode dismissMode, Context context, TrialOnBoardingBinding binding, ProcessCallback listener, int requestCode) {
        super(appContext, dismissMode, 0);
        this.mode = 1;
        this.appContext = context;
        target = binding;
        host = listener;
        this.requestCode = requestCode;
    }

    /**
     * Mode 2: load all staff of the task and report them to the callback with requestCode.
     */
    public ProcessCallTask(Task task, Context context, Context appContext, BaseCallbacks callback, int requestCode) {
        super(context);
        this.mode = 2;
        host = task;
        this.appContext = appContext;
        target = callback;
        this.requestCode = requestCode;
    }

    /**
     * Mode 3: check for an app update, with requestCode carrying the current version number.
     */
    public ProcessCallTask(Application context, Application appContext, AppUpdateCallback listener, int requestCode, ApplicationIdentifier identifier) {
        super(context);
        this.mode = 3;
        this.appContext = appContext;
        target = listener;
        this.requestCode = requestCode;
        host = identifier;
    }

    @Override
    public final void handleResult(Object result) {
        switch (mode) {
            // The returned string is not read, and the callback is only told that execution
            // finished.
            case 1:
                final ProcessCallback obj2 = (ProcessCallback) host;
                obj2.onProcessExecuted();
                break;
            case 2:
                final TaskStaffModel[] staffModels = (TaskStaffModel[]) result;

                final BaseCallbacks target3 = (BaseCallbacks) target;
                // The staff array is converted and delivered with the same requestCode the caller
                // gave.
                final ArrayList result3 = AppUtils.exchangeAll(staffModels);
                target3.onStaffListLoaded(requestCode, result3);

                break;
            case 3:
                final AppUpdateModel appUpdateModel = (AppUpdateModel) result;

                final AppUpdateCallback target4 = (AppUpdateCallback) target;
                final Application context4 = (Application) appContext;

                // The check time is saved before the response is examined, and onFailure does the
                // same. TextUtils.isEmpty on the constant name is false, so the "client_config"
                // file is the one written.
                if (context4 != null) {
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context4)
                            : context4.getSharedPreferences("client_config", 0)).edit()
                            .putLong("last_check_update", System.currentTimeMillis()).commit();
                }

                if (appUpdateModel != null) {
                    try {
                        // The installed versionCode goes into AppUpdateInfo with the response. A
                        // NameNotFoundException is reported as an error with code 0 instead of a
                        // result.
                        final PackageInfo packageInfo = context4.getPackageManager().getPackageInfo(context4.getPackageName(), 0);
                        final int versionCode = packageInfo.versionCode;

                        final AppUpdateInfo updateInfo = new AppUpdateInfo(appUpdateModel, versionCode);

                        // A forced update resets last_check_update to 0, overwriting the time just
                        // saved above.
                        if (updateInfo.forced) {
                            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context4)
                                    : context4.getSharedPreferences("client_config", 0)).edit()
                                    .putLong("last_check_update", 0L).commit();
                        }

                        final ArrayList items = updateInfo.releases;
                        // The first release's versionNumber is stored under key_latest_version, or
                        // -1 when the list is null or empty. This happens before the callback
                        // runs.
                        final int versionNumber = AppUtils.isNullOrEmpty(items) ? -1 : ((Release) items.get(0)).versionNumber;

                        (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context4)
                                : context4.getSharedPreferences("client_config", 0)).edit()
                                .putInt("key_latest_version", versionNumber).commit();

                        target4.onUpdateChecked(updateInfo);
                    } catch (final PackageManager.NameNotFoundException e) {
                        final AsyncOperationException apiResult = new AsyncOperationException(e);
                        target4.onExceptionOccurred(0, apiResult);
                    }
                } else {
                    // A null response is reported as onUpdateChecked(null), not as an error.
                    target4.onUpdateChecked(null);
                }

                break;
            default:
                // Mode 0: the binding reached through the callback's target supplies the recycler
                // view in its second field.
                final ProcessModel[] processBindModels = (ProcessModel[]) result;
                final ProcessCallback obj = (ProcessCallback) host;

                final ArrayList resultList = AppUtils.exchangeAll(processBindModels);
                final TrialOnBoardingBinding binding = (TrialOnBoardingBinding) obj.target;
                final CustomRecyclerView recyclerView = (CustomRecyclerView) binding.second;
                final int requestCodeProcesses = ProcessesFragment.requestCodeProcesses;

                // Results are shown only when requestCode equals
                // ProcessesFragment.requestCodeProcesses, and any other code drops them.
                if (requestCode == requestCodeProcesses) {
                    recyclerView.showList();
                    // copy into a list typed for the recycler view
                    ArrayList<ProcessItem> processItems = null;
                    if (resultList != null) {
                        processItems = new ArrayList<>();
                        for (Object item : resultList) {
                            processItems.add((ProcessItem) item);
                        }
                    }
                    // A full page of 20, the size sent in sendRequest, tells addItems more may
                    // follow. For example, 20 items pass true, 7 pass false, and a null list
                    // passes null and false.
                    recyclerView.addItems(processItems, resultList != null && resultList.size() >= 20);
                    recyclerView.setRefreshing(false);
                }
        }
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 1:
                final String bpmsUrl4 = DidgahUrls.bpmsUrl;
                final String s4 = bpmsUrl4 + "/Process/Process/Execute";
                final String sUrlApiExecute = s4;

                final ApiClient instance4 = ApiClient.getInstance(appContext);
                // shouldCache is set on the instance from getInstance before the execute request
                // is posted.
                instance4.shouldCache = true;

                final TrialOnBoardingBinding binding = (TrialOnBoardingBinding) target;
                // Each binding field is cast to the type the request model expects: strings for
                // staff, process and business keys and a SaveValueModel for the layout changes.
                final String staffId = (String) binding.staffId;
                final String processKey = (String) binding.processKey;
                final SaveValueModel saveValueChanges = (SaveValueModel) binding.saveValueChanges;
                final String businessKey = (String) binding.businessKey;

                final ProcessExecuteRequestModel requestModel = new ProcessExecuteRequestModel();
                requestModel.StaffID = staffId;
                requestModel.ProcessKey = processKey;
                requestModel.SaveLayoutValueChanges = saveValueChanges;
                requestModel.BusinessKey = businessKey;

                instance4.postForString(sUrlApiExecute, requestModel, this, this);
                break;
            case 2:
                final String bpmsUrl2 = DidgahUrls.bpmsUrl;
                final String s2 = bpmsUrl2 + "/Task/Task/AllStaff";
                final String sUrlApiAllStaff = s2;

                final ApiClient instance2 = ApiClient.getInstance(appContext);

                final Task item = (Task) host;
                final String id = item.id;
                final String instanceId = item.instanceId;
                final TaskStartersRequestModel r2 = new TaskStartersRequestModel();
                // The task's id and instanceId identify whose staff to load.
                r2.Id = id;
                r2.InstanceId = instanceId;

                instance2.post(sUrlApiAllStaff, r2, TaskStaffModel[].class, this, this);
                break;
            case 3:
                // The ANDROID_ID lookup is guarded. A null appContext or any exception leaves
                // deviceId null, and it is then sent as an empty value.
                String deviceId = null;
                if (appContext != null) {
                    try {
                        deviceId = Settings.Secure.getString(((Application) appContext).getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        // Ignore exception
                    }
                }

                // The identifier is sent as its enum ordinal, so reordering the
                // ApplicationIdentifier constants changes the number sent.
                final int applicationIdentifier2 = ((ApplicationIdentifier) host).ordinal();
                final int sdkInt = Build.VERSION.SDK_INT;
                if (deviceId == null) {
                    deviceId = "";
                }
                // The model name holds spaces, so it is URL-encoded like any query value must be.
                final String userAgentModel = Uri.encode(ApiClient.userAgent);

                final StringBuilder appUpdateUrlBuilder = new StringBuilder();
                // The update site's address is the "client_persist_config" setting update_server_address
                // (kept on logout), so a run can point it at another host.
                appUpdateUrlBuilder.append(((Application) appContext).getSharedPreferences("client_persist_config", 0).getString("update_server_address", "https://www.app-updates.example"));
                appUpdateUrlBuilder.append("/wp-content/apps/api/android/v2/versions");
                appUpdateUrlBuilder.append("?CurrentVersionNumber=");
                // In this mode requestCode is the current version number, not a request tag.
                appUpdateUrlBuilder.append(requestCode);
                appUpdateUrlBuilder.append("&ApplicationIdentifier=");
                appUpdateUrlBuilder.append(applicationIdentifier2);
                appUpdateUrlBuilder.append("&DeviceOSVersion=");
                appUpdateUrlBuilder.append(sdkInt);
                appUpdateUrlBuilder.append("&DeviceIdentifier=");
                appUpdateUrlBuilder.append(deviceId);
                appUpdateUrlBuilder.append("&DeviceModelName=");
                appUpdateUrlBuilder.append(userAgentModel);

                final String sUrl = appUpdateUrlBuilder.toString();

                final Application application = (Application) appContext;
                final ApiClient instance = ApiClient.getInstance(application);
                instance.sendRequest(sUrl, AppUpdateModel.class, this, this, false, 15000);
                break;
            default:
                // Mode 0 asks for one page of fixed size 20 for the query's staff id, name filter
                // and page index.
                final ProcessListRequest query = (ProcessListRequest) target;

                final String bpmsUrl = DidgahUrls.bpmsUrl;

                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(bpmsUrl);
                stringBuilder.append("/Process/Process/AllReleased");

                final String sUrlApiBind = stringBuilder.toString();

                final ApiClient instance1 = ApiClient.getInstance(appContext);

                final int PAGE_SIZE = 20;

                final String staffId1 = query.staffId;
                final String name = query.name;
                final int pageIndex = query.pageIndex;
                final ProcessesRequestModel requestModel1 = new ProcessesRequestModel();
                requestModel1.StaffID = staffId1;
                requestModel1.Name = name;
                requestModel1.PageIndex = pageIndex;
                requestModel1.PageSize = PAGE_SIZE;

                instance1.post(sUrlApiBind, requestModel1, ProcessModel[].class, this, this);
        }
    }

    /**
     * Modes 0, 1 and 2 report the wrapped exception with requestCode. Mode 3 first stamps the
     * check time as on success, then reports with code 0.
     */
    @Override
    public final void onFailure(final Exception e) {
        switch (mode) {
            case 1:
                final AsyncOperationException apiResult6 = new AsyncOperationException(e);
                // host is cast to ProcessCallback and used through its DataCallback type.
                final DataCallback obj3 = (ProcessCallback) host;
                final int requestCode6 = requestCode;

                obj3.onExceptionOccurred(requestCode6, apiResult6);
                break;
            case 2:
                final AsyncOperationException apiResult4 = new AsyncOperationException(e);
                final BaseCallbacks target5 = (BaseCallbacks) target;
                final int requestCode4 = requestCode;

                target5.onExceptionOccurred(requestCode4, apiResult4);
                break;
            case 3:
                final Application context4 = (Application) appContext;
                if (context4 != null) {
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context4)
                            : context4.getSharedPreferences("client_config", 0)).edit()
                            .putLong("last_check_update", System.currentTimeMillis()).commit();
                }

                final AppUpdateCallback target6 = (AppUpdateCallback) target;
                final AsyncOperationException apiResult7 = new AsyncOperationException(e);
                target6.onExceptionOccurred(0, apiResult7);
                break;
            default:
                final AsyncOperationException apiResult = new AsyncOperationException(e);
                final ProcessCallback obj = (ProcessCallback) host;
                final int requestCode5 = requestCode;

                obj.onExceptionOccurred(requestCode5, apiResult);
        }
    }
}
