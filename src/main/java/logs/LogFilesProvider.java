/*
 * Lists the regular files directly inside one folder whose names start with either log prefix,
 * with no sorting or other filtering.
 */
package logs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app logger's files in a folder: DiagnosticsLogs* and ExceptionLogs*.
 */
public final class LogFilesProvider {

    public final int kind;
    public final File folder;

    public LogFilesProvider(int kind, File folder) {
        this.kind = kind;
        this.folder = folder;
    }

    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        // A null folder, or a listing that fails or is not a directory, gives an empty list
        // instead of null.
        File[] all = folder != null ? folder.listFiles() : null;
        if (all != null)
            for (File file : all)
                if (file.isFile() && (file.getName().startsWith("DiagnosticsLogs") || file.getName().startsWith("ExceptionLogs")))
                    files.add(file);
        return files;
    }
}
