/*
 * log and error both go through write, which joins the arguments with spaces under one tag at
 * debug or error priority.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/** The app's log: writes its arguments to logcat while LogConfig is enabled. */
public class Logger {
    private static final String TAG = "Weather";

    private static void write(int priority, Object[] args) {
        if (!LogConfig.enabled || args == null) return;
        Throwable error = null;
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            // Only the last Throwable among the arguments gets its stack trace appended after the
            // text.
            if (arg instanceof Throwable) error = (Throwable) arg;
            if (text.length() > 0) text.append(' ');
            // Arrays print their elements, and null prints as "null".
            text.append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        Log.println(priority, TAG, error == null ? text.toString() : text + "\n" + Log.getStackTraceString(error));
    }

    public static void log(Object... args) { write(Log.DEBUG, args); }
    public static void error(Object... args) { write(Log.ERROR, args); }
}
