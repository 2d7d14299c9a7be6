/*
 * Every message goes through print, which drops those below the level field, appends a stack trace
 * when a Throwable is given and writes through android.util.Log. The many public names are
 * aliases: the plain and formatted ones log at DEBUG under the "Browser" tag, logInfo logs at
 * INFO, warn at WARN, and error plus the Throwable overloads at ERROR.
 */
package app.core.util;

import android.util.Log;

/**
 * Static logging. Messages below {@link #level} (an android.util.Log priority) are dropped.
 */
public class LogUtil {
    private static final String TAG = "Browser";

    public static int level = Log.VERBOSE;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        // Android priorities rise from VERBOSE to ASSERT, so after setLevel(Log.WARN) WARN, ERROR
        // and ASSERT pass while DEBUG and INFO are dropped.
        if (priority < level) {
            return;
        }
        if (t != null) {
            // With both a message and a throwable the message comes first, then a newline and the
            // trace; a null message yields the trace alone.
            msg = (msg == null ? "" : msg + "\n") + Log.getStackTraceString(t);
        }
        // String.valueOf turns a null message into the text "null" rather than handing null to
        // Log.println.
        Log.println(priority, tag, String.valueOf(msg));
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (Exception e) {
            return fmt;
        }
    }

    // Debug messages

    public static void log(String msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Java prefers fixed-arity overloads, so log("a") goes to log(String) and log("a", "b") goes
     * to the tag overload; neither call is run through String.format.
     */
    public static void log(String fmt, Object... args) {
        log(format(fmt, args));
    }

    public static void logf(String fmt, Object... args) {
        log(format(fmt, args));
    }

    public static void logFormat(String fmt, Object... args) {
        log(format(fmt, args));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    // Info and warnings

    public static void logInfo(String msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void logInfo(String fmt, Object... args) {
        logInfo(format(fmt, args));
    }

    public static void warn(String msg) {
        print(Log.WARN, TAG, msg, null);
    }

    // Errors

    public static void error(String msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void error(Throwable t) {
        print(Log.ERROR, TAG, null, t);
    }

    public static void log(Throwable t) {
        error(t);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void print(Throwable t) {
        error(t);
    }

    public static void printException(Throwable t) {
        error(t);
    }
}
