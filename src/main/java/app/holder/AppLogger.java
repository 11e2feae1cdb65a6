/*
 * Writes log lines to Logcat and, when first holds a log folder, to two sets of rotating text
 * files. ExceptionLogs gets errors and stack traces. DiagnosticsLogs gets every error, plus debug
 * lines when debugEnabled is set. Each file write sets up the root java.util.logging logger with a
 * new FileHandler, logs one record and closes the handler, so no file is kept open between calls.
 */
package app.holder;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;

/**
 * The app's logger: Logcat, and with a log folder set (first) rotating files of exceptions and
 * diagnostics. second and third hold the device identifier and the version number.
 */
public final class AppLogger {

    public static AppLogger sharedInstance;
    /**
     * Gates logDebug only; logError and logException write whatever its value.
     */
    public static boolean debugEnabled;
    public static boolean initialized;
    /**
     * Must be a File, because logToFile casts it; while it is null, logging goes to Logcat only.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Creates a lazily built singleton whose second and third are empty strings.
     */
    public static synchronized AppLogger getInstance() {
        if (sharedInstance == null) {
            AppLogger holder = new AppLogger();
            holder.second = "";
            holder.third = "";
            sharedInstance = holder;
        }
        return sharedInstance;
    }

    public void logDebug(String str, String str2) {
        if (debugEnabled) {
            Log.i(str, str2 + " ");
            Date date = new Date();
            Level level = Level.FINER;
            // Debug records are written at FINER, below the SEVERE level used for errors.
            logToDiagnosticsFile(date, level, str, str2);
        }
    }

    public void logError(String str, String str2) {
        Log.e(str, str2 + " ");
        Date date = new Date();
        Level severity = Level.SEVERE;
        logToExceptionFile(date, str, str2);
        logToDiagnosticsFile(date, severity, str, str2);
    }

    public void logException(String str, Throwable th) {
        Log.e(str, Log.getStackTraceString(th));
        Date date = new Date();
        Level severity = Level.SEVERE;
        logToExceptionFile(date, str, Log.getStackTraceString(th));
        // The exception file gets the full stack trace, but the diagnostics file gets only
        // getMessage, which can be null and is then written as "tag: null".
        logToDiagnosticsFile(date, severity, str, th.getMessage());
    }

    public void logToDiagnosticsFile(Date date, Level severity, String str, String str2) {
        logToFile("DiagnosticsLogs", date, severity, str + ": " + str2);
    }

    public void logToExceptionFile(Date date, String str, String str2) {
        logToFile("ExceptionLogs", date, Level.SEVERE, str + ": " + str2 + "\n__________________________________________________________________________________________________________________________________\n");
    }

    /**
     * Writes one record to the rotating files named by the prefix in the log folder (first).
     */
    private void logToFile(String prefix, Date date, Level severity, String message) {
        try {
            if (((File) this.first) == null) {
                return;
            }
            // Every root handler is removed first, so each record lands only in the file named by
            // this call's prefix.
            java.util.logging.Logger logger = java.util.logging.Logger.getLogger("");
            java.util.logging.Handler[] handlers = logger.getHandlers();
            for (java.util.logging.Handler handler : handlers) {
                logger.removeHandler(handler);
            }
            logger.setUseParentHandlers(false);
            // %u and %g are FileHandler's unique and generation numbers. With a limit of 5242880
            // bytes (5 MiB), a count of 2 and append set to true, each prefix keeps at most two
            // files of up to 5 MiB each.
            FileHandler fileHandler = new FileHandler(((File) this.first) + "/" + prefix + "%u.%g.txt", 5242880, 2, true);
            fileHandler.setFormatter(new LogFormatter(this, date));
            logger.setLevel(Level.ALL);
            logger.addHandler(fileHandler);
            logger.log(severity, message);
            // Closing releases the file and its lock until the next record opens a new handler.
            fileHandler.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
