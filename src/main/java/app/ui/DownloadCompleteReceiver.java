/*
 * Registered by DownloadDispatcher.enqueueDownload with the id the download manager returned; on a
 * matching broadcast it passes that id back to showDownloadResult.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the end of one download, shows its result and then stops listening.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {

    public final DownloadDispatcher dispatcher;
    public final long downloadId;

    public DownloadCompleteReceiver(DownloadDispatcher dispatcher, long downloadId) {
        this.dispatcher = dispatcher;
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast fires for every finished download, so other ids are ignored; a missing
        // extra reads as -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
            return;
        DownloadDispatcher.showDownloadResult(dispatcher, context, downloadId);
        context.unregisterReceiver(this);
    }
}
