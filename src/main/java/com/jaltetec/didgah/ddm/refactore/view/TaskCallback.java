/*
 * Adapts one file-operation callback to several owners, chosen by sourceType. Type 0 is a file
 * field's upload, types 1 and 2 are an UploadTask, and any other value is a DownloadFileTask. For
 * an upload task it stores the exception and the result on the task and forwards progress. For a
 * download it delegates to the task's own callback. For the file field it updates the progress
 * dialog, reports errors, and after an upload result starts a follow-up call with an item taken
 * from the field's rows.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.app.ProgressDialog;

import app.file.FileOperationCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.dispatch.CommonUtils;
import app.ui.component.ProgressDialogFragment;
import app.file.BaseFile;
import app.file.DownloadFileTask;
import app.callback.ListenerAdapter;
import app.network.UploadTask;
import app.callbacks.DdmCallTask;
import app.util.AppUtils;

public final class TaskCallback extends FileOperationCallback {
    public final int sourceType;
    public final Object obj;

    public TaskCallback(int i, Object obj) {
        this.sourceType = i;
        this.obj = obj;
    }

    @Override
    public final boolean J() {
        switch (this.sourceType) {
            case 0: {
                ProgressDialogFragment progressDialogFragment = ((FileLayoutItemView) this.obj).uploadDialog;
                return progressDialogFragment == null || !progressDialogFragment.isDialogShowing();
            }
            case 1:
                return ((UploadTask) this.obj).callback.J();
            case 2:
                return ((UploadTask) this.obj).callback.J();
            default:
                return ((DownloadFileTask) this.obj).callback.J();
        }
    }

    @Override
    public void T(Exception exc) {
        switch (this.sourceType) {
            case 0: {
                FileLayoutItemView fileLayoutItemView = (FileLayoutItemView) this.obj;
                // Dismissal is wrapped, so a missing or detached dialog does not stop the error
                // from being reported.
                try {
                    fileLayoutItemView.uploadDialog.dismiss();
                } catch (Exception unused) {
                }
                AsyncOperationException apiResult = new AsyncOperationException(exc);
                // The last argument names the place the error is reported from.
                fileLayoutItemView.errorReporter.showError(fileLayoutItemView.context.getActivity2(), apiResult, "FileLayoutItemView$FileCallback.onException()");
                return;
            }
            case 1:
                ((UploadTask) this.obj).exception = exc;
                return;
            case 2:
                ((UploadTask) this.obj).exception = exc;
                return;
            default:
                return;
        }
    }

    @Override
    public final void V(float f) {
        int i = this.sourceType;
        Object obj = this.obj;
        switch (i) {
            case 0: {
                ProgressDialogFragment uploadDialog = ((FileLayoutItemView) obj).uploadDialog;
                // The fraction becomes a whole percent, for example 0.375 gives 37, and any
                // negative fraction gives a negative value.
                int progress = (int) (f * 100.0F);
                ProgressDialog dialog = uploadDialog.progressDialog;
                if (dialog != null) {
                    // A negative value means the progress is unknown
                    if (progress < 0) {
                        dialog.setIndeterminate(true);
                        uploadDialog.progressDialog.setProgressPercentFormat(null);
                        uploadDialog.indeterminate = true;
                    } else if (dialog.isIndeterminate()) {
                        uploadDialog.progressDialog.setIndeterminate(false);
                        uploadDialog.progressDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
                        uploadDialog.indeterminate = false;
                    }
                    uploadDialog.progressDialog.setProgress(progress);
                }
                return;
            }
            case 1:
                // Both kinds of upload task get the fraction wrapped in a one-element array.
                UploadTask.updateProgress((UploadTask) obj, new Float[]{Float.valueOf(f)});
                return;
            case 2:
                UploadTask.notifyProgress((UploadTask) obj, new Float[]{Float.valueOf(f)});
                return;
            default:
                ((DownloadFileTask) obj).callback.V(f);
                return;
        }
    }

    @Override
    public void W(List list) {
        switch (this.sourceType) {
            case 0:
                if (!AppUtils.isNullOrEmpty(list)) {
                    FileLayoutItemView fileLayoutItemView = (FileLayoutItemView) this.obj;
                    // The first result string is used with all double quotes removed, so "abc"
                    // becomes abc.
                    String replace = ((String) list.get(0)).replace("\"", "");
                    ListenerAdapter listenerAdapter = fileLayoutItemView.context;
                    ArrayList arrayList = fileLayoutItemView.rowItems;
                    if (!AppUtils.isNullOrEmpty(arrayList) && listenerAdapter.getActivity2() != null) {
                        // An item taken from the end of rowItems is paired with that value and
                        // passed to a DdmCallTask for the field.
                        BaseFile baseFile = (BaseFile) CommonUtils.getFromEnd(1, arrayList);
                        new DdmCallTask(fileLayoutItemView, listenerAdapter.getActivity2(), replace, baseFile, 2).updateAccountData();
                    }
                }
                return;
            case 1:
                ((UploadTask) this.obj).result = list;
                return;
            case 2:
                ((UploadTask) this.obj).result = list;
                return;
            default:
                return;
        }
    }

    @Override
    public void onDownloaded(boolean downloaded) {
        // Only a download (sourceType above 2) reports this; DownloadFileTask reads it when done.
        if (this.sourceType > 2) {
            ((DownloadFileTask) this.obj).downloaded = downloaded;
        }
    }

    /**
     * Cancellation is passed to the download task's owner together with the task's application.
     */
    public void onCancelled() {
        DownloadFileTask downloadFileTask = (DownloadFileTask) this.obj;
        downloadFileTask.owner.onDownloadCancelled(downloadFileTask.application);
    }
}
