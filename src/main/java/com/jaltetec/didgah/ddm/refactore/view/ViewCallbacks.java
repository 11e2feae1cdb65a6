/*
 * Callbacks for a file operation started from a `SignatureLayoutItemView`. Two of the callbacks
 * show a progress dialog. On failure the exception is passed to the owner's listener and the
 * dialog is dismissed. `U` posts a delayed runnable on the main thread.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.os.Handler;
import android.os.Looper;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.file.FileOperationCallback;
import app.file.BodyFile;
import app.network.NetworkHandler;

public final class ViewCallbacks extends FileOperationCallback {

    public final BodyFile callback;
    public final SignatureLayoutItemView owner;

    public ViewCallbacks(SignatureLayoutItemView owner, BodyFile callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void U() {
        // When the activity is gone nothing is posted. Otherwise a `FormRunnable` is run on the
        // main looper after 100 milliseconds.
        if (owner.listener.getActivity2() == null) {
            return;
        }
        (new Handler(Looper.getMainLooper())).postDelayed(new FormRunnable(9, this), 100L);
    }

    @Override
    public final void R() {
        NetworkHandler.showProgressDialog(owner.listener.getActivity2());
    }

    @Override
    public final void S() {
        NetworkHandler.showProgressDialog(owner.listener.getActivity2());
    }

    @Override
    public final void onExceptionOccurred(int code, AsyncOperationException result) {
        // The exception is handed to the owner's listener before the progress dialog is dismissed.
        owner.listener.setValueListener(result);
        NetworkHandler.dismissProgressDialog(owner.listener.getActivity2());
    }
}
