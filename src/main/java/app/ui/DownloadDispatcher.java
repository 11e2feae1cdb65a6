/*
 * Builds a download manager request from a ServerInfo, sending its cookie and the API client's
 * user agent as headers, then queues it and registers a DownloadCompleteReceiver for the returned
 * id. When that download ends, the receiver calls showDownloadResult, which looks the id up in the
 * download manager and shows a long toast for success or failure. The receiver is kept in target.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.common.StringResources;
import app.network.ApiClient;
import app.network.ServerInfo;

/**
 * Saves a file to the public Downloads folder through the system download manager and tells the
 * user how the download ended.
 */
public final class DownloadDispatcher {

    public Object target;

    /**
     * Reads the status column of the single row that matches downloadId. A missing cursor, an
     * empty result or an absent column all count as 16, so the user sees the failure toast. Any
     * status other than 8 or 16, such as a download still running, shows nothing.
     */
    public static void showDownloadResult(DownloadDispatcher dispatcher, Context context, long downloadId) {
        int status;
        if (context != null) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("status");
                    if (columnIndex >= 0) {
                        status = cursor.getInt(columnIndex);
                    } else {
                        status = 16;
                    }
                } else {
                    status = 16;
                }
                // The cursor is closed on both the row-found and no-row paths, after the status
                // has been read.
                cursor.close();
            } else {
                status = 16;
            }
        } else {
            status = 16;
        }
        // 8: download successful, 16: download failed
        if (status == 8) {
            Toast.makeText(context, StringResources.download_file_finished_successful, Toast.LENGTH_LONG).show();
            return;
        }
        if (status == 16) {
            Toast.makeText(context, StringResources.download_file_finished_failed, Toast.LENGTH_LONG).show();
        }
    }

    public long enqueueDownload(Context context, ServerInfo serverInfo) {
        DownloadManager downloadManager = (DownloadManager) (context.getSystemService("download"));

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(serverInfo.url));
        request.addRequestHeader("Cookie", serverInfo.cookie);
        request.addRequestHeader("User-Agent", ApiClient.userAgent);
        request.addRequestHeader("Accept", "*/*");
        request.setTitle(serverInfo.fileName);
        request.setNotificationVisibility(serverInfo.notificationVisibility);
        // The file lands in the public Downloads folder under serverInfo.fileName, the same name
        // used as the notification title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, serverInfo.fileName);
        long downloadId = downloadManager.enqueue(request);
        DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(
                        this,
                        downloadId);
        this.target = downloadCompleteReceiver;
        ContextCompat.registerReceiver(context, downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED);
        return downloadId;
    }
}
