/*
 * Callback for the smart-file download started in the fragment's loadDocument. U() sets the
 * fragment's fileUri to the loader's temp file and calls loadDocument again, which then renders
 * that local copy. J() reports the fragment's viewDestroyed flag.
 */
package pdfviewer;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.file.BodyFile;

import app.file.FileOperationCallback;

public final class PdfFileCallback extends FileOperationCallback {

    public final PdfViewerFragment fragment;
    public final BodyFile fileLoader;

    public PdfFileCallback(final PdfViewerFragment fragment, final BodyFile fileLoader) {
        this.fragment = fragment;
        this.fileLoader = fileLoader;
    }

    // Whether the fragment's view has been destroyed
    @Override
    public final boolean J() {
        return fragment.viewDestroyed;
    }

    // Points the fragment at the local file and reloads the document
    @Override
    public final void U() {
        PdfViewerFragment fragmentRef = fragment;
        // Without an attached activity there is no context to locate the temp file, so the reload
        // is dropped.
        if (fragmentRef.getActivity() == null) {
            return;
        }

        FragmentActivity activity = fragmentRef.getActivity();
        fragmentRef.fileUri = (activity == null) ? null : Uri.fromFile(fileLoader.getTempFile(activity, false));
        fragmentRef.loadDocument();
    }
}
