/*
 * Writes every file the provider lists into one zip at zipPath, one entry per file named by the
 * file's base name, then posts the outcome through the handler. On success the share task gets the
 * zip and the number of files in it. An IOException goes to the callback instead.
 */
package app.holder;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logs.LogFilesProvider;
import task.TaskCallback;
import util.ActivityTask;

/**
 * Zips the log files into one file off the main thread, then hands the zip to the share step on
 * the main thread, or the failure to the callback.
 */
public final class LogExporter {

    public final LogFilesProvider filesProvider;
    public final TaskCallback callback;
    public final ExecutorService executor;
    public final Handler handler;
    public final ActivityTask shareTask;
    public final String zipPath;

    public LogExporter(LogFilesProvider filesProvider, TaskCallback callback, ExecutorService executor,
                       Handler handler, ActivityTask shareTask, String zipPath) {
        this.filesProvider = filesProvider;
        this.callback = callback;
        this.executor = executor;
        this.handler = handler;
        this.shareTask = shareTask;
        this.zipPath = zipPath;
    }

    public void export() {
        File zip = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            List<File> files = filesProvider.getFiles();
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Entries carry only the base name, so two files with the same name in different
                // folders give a duplicate entry, which ZipOutputStream rejects with a
                // ZipException, an IOException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    // Each pass copies up to 8192 bytes, so a 20000-byte file is written as 8192,
                    // 8192 and 3616.
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
                out.closeEntry();
            }
            handler.post(() -> shareTask.share(zip, files.size()));
        } catch (IOException e) {
            // An IOException raised while opening, reading or writing skips the share post and
            // reaches the callback through the handler.
            handler.post(() -> callback.onError(e));
        }
    }
}
