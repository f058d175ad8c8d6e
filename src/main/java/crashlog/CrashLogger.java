/*
 * Writes messages to the Android log under one tag, at the verbose, debug, warning and error
 * levels, through the shared instance.
 */
package crashlog;

import android.util.Log;

/** The crash reporter's log. */
public final class CrashLogger {
    public static final CrashLogger instance = new CrashLogger();
    private static final String TAG = "CrashLogger";

    public void verbose(String message) {
        Log.v(TAG, message);
    }

    /**
     * The throwable's stack trace is appended to the log entry.
     */
    public void debug(String message, Throwable error) {
        Log.d(TAG, message, error);
    }

    public void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
