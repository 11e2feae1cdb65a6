package app.file;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.callback.DataCallback;
import app.network.TransferCallback;

import java.util.List;

/**
 * What opening, downloading, decrypting or uploading a file reports to. Every hook is empty, so a
 * subclass overrides only the ones it needs. As a TransferCallback it is what ApiClient's
 * downloads and uploads report to.
 */
public abstract class FileOperationCallback implements DataCallback, TransferCallback {

    /**
     * Decryption of a cached body file starts.
     */
    public void R() {
    }

    /**
     * A download starts.
     */
    public void S() {
    }

    /**
     * Whether the operation was cancelled, so a running transfer can stop early.
     */
    public boolean J() {
        // Never cancelled unless a subclass overrides J.
        return false;
    }

    /**
     * A transfer failed.
     */
    public void T(Exception exception) {
    }

    /**
     * The file is ready to be opened.
     */
    public void U() {
    }

    /**
     * Progress from 0 to 1.
     */
    public void V(float progress) {
    }

    /**
     * An upload finished with the server's tokens of the sent files.
     */
    public void W(List results) {
    }

    public void onCancelled() {
    }

    /**
     * Request errors arrive here with their requestId and are dropped unless overridden.
     */
    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result) {
    }

    /**
     * A download ended; downloaded is false when it was cancelled or failed.
     */
    @Override
    public void onDownloaded(boolean downloaded) {
    }

    /**
     * The TransferCallback methods are final and pass to J, V, W and T, so subclasses override
     * those instead.
     */
    @Override
    public final boolean isCancelled() {
        return J();
    }

    @Override
    public final void setProgress(float progress) {
        V(progress);
    }

    @Override
    public final void onUploaded(List results) {
        W(results);
    }

    @Override
    public final void onFailed(Exception e) {
        T(e);
    }
}
