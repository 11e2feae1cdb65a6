/*
 * Runs one of four UI steps chosen by kind, casting payload to the type that step needs, so a kind
 * paired with the wrong payload fails with a ClassCastException. Any kind other than 6 to 9 does
 * nothing.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.common.configuration.Configuration;

import app.callback.ListenerAdapter;
import app.ddm.FormStrings;
import app.ids.FileStrings;
import app.network.NetworkHandler;
import ddm.field.FormFieldBase;

import java.util.ArrayList;

/**
 * Steps of the form views posted to run after layout; kind picks the step: 6 binds a drawn form's
 * fields, 7 and 8 show a file field's list, 9 opens a signature's file once it is downloaded.
 */
public final class FormRunnable implements Runnable {

    public final int kind;
    /**
     * Its type depends on kind: a LordaRioView for 6, a FileLayoutItemView for 7, a
     * FileLayoutCallback for 8 and a ViewCallbacks for 9.
     */
    public final Object payload;

    public FormRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int messageResId;
        int index = 0;
        switch (kind) {
            case 6:
                LordaRioView lordaRioView = (LordaRioView) this.payload;
                // A raw list whose items are each cast to FormFieldBase and bound in list order.
                ArrayList arrayList = lordaRioView.includedLayoutItems;
                int size = arrayList.size();
                while (index < size) {
                    ((FormFieldBase) arrayList.get(index)).bind();
                    index++;
                }
                // Called once, only after every included item has been bound.
                lordaRioView.host.onReset();
                return;
            case 7:
                FileLayoutItemView fileLayoutItemView = (FileLayoutItemView) this.payload;
                fileLayoutItemView.fileRecycler.scrollToPosition(0);
                // Scrolls back to the first file, then hides the list when rowItems is empty.
                fileLayoutItemView.fileRecycler.setVisibility(fileLayoutItemView.rowItems.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            case 8:
                // Here the payload is the callback, and the view is reached through its
                // layoutItemView.
                FileLayoutItemView fileLayoutItemView2 = ((FileLayoutCallback) this.payload).layoutItemView;
                // A new FileAdapter is built from rowItems on each run, and the list is shown even
                // when rowItems is empty.
                fileLayoutItemView2.fileRecycler.setFileAdapter(fileLayoutItemView2.callback, fileLayoutItemView2.rowItems);
                fileLayoutItemView2.fileRecycler.setVisibility(View.VISIBLE);
                return;
            case 9:
                ViewCallbacks viewCallbacks = (ViewCallbacks) this.payload;
                ListenerAdapter listenerAdapter = viewCallbacks.owner.context;
                // The progress dialog is closed before either the viewer starts or a toast
                // appears.
                NetworkHandler.dismissProgressDialog(listenerAdapter.getActivity2());
                Intent intentCreateOpenIntent = viewCallbacks.callback.createOpenIntent(listenerAdapter.getActivity2(), viewCallbacks.callback.fileName, Configuration.AccessResult.HAS_FULL_ACCESS);
                // A null intent ends in the file_cannot_open toast.
                if (intentCreateOpenIntent == null) {
                    messageResId = FileStrings.file_cannot_open;
                } else {
                    // The 65536 flag is PackageManager.MATCH_DEFAULT_ONLY; with no matching
                    // activity the toast says no suitable app is installed.
                    if (!listenerAdapter.getActivity2().getPackageManager().queryIntentActivities(intentCreateOpenIntent, 65536).isEmpty()) {
                        listenerAdapter.getActivity2().startActivity(intentCreateOpenIntent);
                        return;
                    }
                    messageResId = FormStrings.file_appropriate_app_not_installed;
                }
                Toast.makeText(listenerAdapter.getActivity2(), messageResId, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
