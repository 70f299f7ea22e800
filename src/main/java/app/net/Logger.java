/*
 * Writes an error message and its stack trace to the error log.
 */
package app.net;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
