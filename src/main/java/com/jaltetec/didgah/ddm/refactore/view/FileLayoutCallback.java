/*
 * Connects a file list to the file item view that owns it. As the host, it returns that view's
 * activity as the context and passes errors and form results on to the view's listener adapter.
 * When files are picked, it shows the list, opens an upload progress dialog and posts the upload
 * to the main thread. Both hideLoading and onFilesSelected end by refreshing the add button,
 * because the row count or the list's visibility may have changed.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jaltetec.didgah.common.configuration.Configuration;

import java.util.ArrayList;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.ui.component.ProgressDialogFragment;
import app.file.BaseFile;
import app.file.ImageFileItem;
import filehost.FileHost;
import app.callback.ListenerAdapter;
import app.network.ApiClient;
import res.Strings;
import app.util.AppUtils;
import app.log.FormResult;

public final class FileLayoutCallback implements FileHost {
    public final FileLayoutItemView layoutItemView;

    public FileLayoutCallback(FileLayoutItemView fileLayoutItemView) {
        this.layoutItemView = fileLayoutItemView;
    }

    @Override
    public final Context getContext() {
        return this.layoutItemView.context.getActivity2();
    }

    @Override
    public final void showError(AsyncOperationException apiResult) {
        // Errors are not shown here; they go to the adapter's value listener.
        this.layoutItemView.context.setValueListener(apiResult);
    }

    @Override
    public final Configuration.AccessResult getAccessResult() {
        // No access result is supplied, so callers always receive null.
        return null;
    }

    @Override
    public final void hideLoading() {
        FileLayoutItemView fileLayoutItemView = this.layoutItemView;
        // The list is hidden only when there are no rows.
        fileLayoutItemView.errorView.setVisibility(View.GONE);
        if (fileLayoutItemView.rowItems.isEmpty()) {
            fileLayoutItemView.fileRecycler.setVisibility(View.GONE);
        }
        fileLayoutItemView.updateButtonVisibility();
    }

    @Override
    public final void handleResult(FormResult formResult) {
        this.layoutItemView.context.setDataSource(formResult);
    }

    @Override
    public final void onFilesSelected(ArrayList arrayList) {
        FileLayoutItemView fileLayoutItemView = this.layoutItemView;
        // When the list is hidden, it is shown by a delayed action 200 ms later instead of at once.
        if (fileLayoutItemView.fileRecycler.getVisibility() != View.VISIBLE) {
            fileLayoutItemView.fileRecycler.postDelayed(new FormRunnable(8, this), 200L);
        }
        fileLayoutItemView.errorView.setVisibility(View.GONE);
        // Only the first picked file is uploaded and any further entries are ignored. If that file
        // is not an ImageFileItem, or the activity is gone, no upload starts, but the list and the
        // button are still refreshed.
        if (!AppUtils.isNullOrEmpty(arrayList)) {
            BaseFile baseFile = (BaseFile) arrayList.get(0);
            ListenerAdapter listenerAdapter = fileLayoutItemView.context;
            if (listenerAdapter.getActivity2() != null && baseFile instanceof ImageFileItem) {
                ArrayList arrayList2 = new ArrayList<>();
                // The upload list holds the picked document, not the file object.
                arrayList2.add(((ImageFileItem) baseFile).documentInfo);
                Application application = listenerAdapter.getActivity2().getApplication();
                // The client instance is fetched but not kept; the cookie header is then built by
                // a static call and later sent with the upload.
                ApiClient.getInstance(listenerAdapter.getActivity2());
                String buildCookieHeader = ApiClient.buildCookieHeader();
                if (listenerAdapter.getActivity2() != null) {
                    // The dialog fragment is created once and cached on the item view, so later
                    // uploads reuse it. Its fields are set before any dialog exists, and a dialog
                    // that is already built is also updated directly.
                    if (fileLayoutItemView.uploadDialog == null) {
                        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                        String title = progressDialogFragment.title = ((LordaRioView) listenerAdapter.target).getResources()
                                .getString(Strings.ddm_layout_item_file_title_upload);
                        Dialog dialog = progressDialogFragment.progressDialog;
                        if (dialog != null) {
                            dialog.setTitle(title);
                        }
                        // Style 1 matches ProgressDialog.STYLE_HORIZONTAL, a bar that TaskCallback
                        // later fills with a percentage.
                        progressDialogFragment.progressStyle = 1;
                        progressDialogFragment.cancelableOnTouchOutside = true;
                        progressDialogFragment.indeterminate = true;
                        ProgressDialog progressDialog = progressDialogFragment.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.setIndeterminate(true);
                        }
                        fileLayoutItemView.uploadDialog = progressDialogFragment;
                    }
                    // Showing is skipped while the dialog is already up, so picking files a second
                    // time does not add another fragment under the same tag.
                    if (!fileLayoutItemView.uploadDialog.isDialogShowing()) {
                        fileLayoutItemView.uploadDialog.show(listenerAdapter.getActivity2().getSupportFragmentManager(), "tag_fragment_upload_dialog");
                    }
                }
                // The upload runs from a main-thread post of type 0. UploadRunnable picks a
                // controller and starts an UploadTask, and the task's progress, errors and result
                // come back through the item view's TaskCallback.
                new Handler(Looper.getMainLooper()).post(new UploadRunnable(fileLayoutItemView, application, buildCookieHeader, arrayList2, 0));
            }
        }
        fileLayoutItemView.updateButtonVisibility();
    }

    @Override
    public final String getFileName(BaseFile baseFile) {
        return baseFile.fileName;
    }
}
