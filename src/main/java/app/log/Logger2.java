/*
 * Wraps Android's Log with a minimum level. Each call forwards to Log only when the stored level
 * is at or below that call's priority. getInstance lazily builds one shared logger at DEBUG, so
 * every method here logs, and createTag builds tags with a fixed prefix.
 */
package app.log;

import android.util.Log;

public final class Logger2 {
    public static final Object lock = new Object();
    public static volatile Logger2 instance;
    public final int level;
    public Logger2(int level) {
        this.level = level;
    }
    /**
     * Creation and the read both happen under lock, so concurrent first calls build only one
     * instance.
     */
    public static Logger2 getInstance() {
        synchronized(lock) {
            if(instance == null) {
                instance = new Logger2(Log.DEBUG);
            }
            return instance;
        }
    }

    public static String createTag(String str) {
        int len = str.length();
        StringBuilder tag = new StringBuilder(23);
        tag.append("WM-");
        // At most 20 characters follow the 3-character prefix, so a tag is never longer than 23,
        // Android's classic tag limit; a 25-character name keeps only its first 20.
        if(len >= 20) {
            tag.append(str.substring(0, 20));
        }
        else {
            tag.append(str);
        }
        return tag.toString();
    }

    public final void error(String tag, String msg) {
        if(level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public final void error(String tag, String msg, Throwable th) {
        if(level <= Log.ERROR) {
            Log.e(tag, msg, th);
        }
    }

    public final void warn(String tag, String msg) {
        if(level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public final void info(String tag, String msg) {
        if(level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public final void debug(String tag, String msg) {
        if(level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public final void debug(String tag, String msg, Throwable th) {
        if(level <= Log.DEBUG) {
            Log.d(tag, msg,th);
        }
    }
}
