/*
 * Two actions for the PDF viewer fragment, both reading and writing its public fields directly.
 * sendPdf queues a download of the document's PDF through the download dispatcher, sending the
 * client's cookie header. onSaveResult clears the fragment's local copy when a result bundle
 * reports the file as saved. The fragment creates this class in onCreate as a fragment result
 * listener, and again when the download menu item is chosen.
 */
package pdfviewer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ui.DownloadDispatcher;

import app.network.ApiClient;
import app.network.ServerInfo;

import app.file.BodyFile;

import app.holder.AppLogger;

import app.util.ActionCallback;

import com.jaltetec.didgah.common.version.DidgahUrls;

import java.io.File;

public final class PdfShareAction implements ActionCallback {

    public final PdfViewerFragment owner;

    public PdfShareAction(final PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void sendPdf() {
        PdfViewerFragment fragment = owner;
        if (TextUtils.isEmpty(fragment.fileId)) {
            return;
        }

        if (TextUtils.isEmpty(fragment.pdfFileName)) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        // The suffix is written back to the fragment, so later calls see the already suffixed
        // name; for example, "report" becomes "report.pdf".
        if (!fragment.pdfFileName.endsWith(".pdf")) {
            fragment.pdfFileName = fragment.pdfFileName + ".pdf";
        }

        DownloadDispatcher dispatcher = new DownloadDispatcher();
        FragmentActivity activity = fragment.getActivity();
        String downloadUrl = DidgahUrls.pdfDownloadUrl(fragment.fileId);
        String pdfFileName = fragment.pdfFileName;
        ApiClient.getInstance(fragment.getActivity());
        String cookieHeader = ApiClient.buildCookieHeader();
        dispatcher.enqueueDownload(activity, new ServerInfo(downloadUrl, pdfFileName, cookieHeader));
    }

    public void onSaveResult(final Bundle result) {
        if (!result.getBoolean("key_ckeditor_smart_file_saved")) {
            return;
        }
        // Clearing fileUri and deleting the local copy make the next loadDocument for a smart file
        // download it again instead of showing the old copy.
        owner.fileUri = null;
        BodyFile fileLoader = new BodyFile(owner.fileId, owner.fileName);
        File tempFile = fileLoader.getLocalFile(owner.requireActivity());
        if (tempFile == null) {
            return;
        }
        if (!tempFile.delete()) {
            AppLogger.getInstance().logError("PDFViewerFragment", "Can not delete file");
        }
    }
}
