/*
 * Thin wrappers over android.util.Log. Every output method checks enabled before writing, and the
 * forms without a tag log under the fixed TAG.
 */
package common.utils;

import android.util.Log;

/**
 * App-wide logging. {@link #enabled} switches all output; {@link #isDebug} turns on the debug-only
 * behaviour of the screens (extra toasts and dumps).
 */
public class Logger {
    private static final String TAG = "Logger";

    public static boolean isDebug;

    /**
     * Public and mutable: setting it to false silences every method here at once. Logging is on by
     * default.
     */
    public static boolean enabled = true;

    public static void debug(String msg) {
        // The short forms (d, info, e, failure) all go through debug, log or error, so the enabled
        // check lives only in those methods and in warn.
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * warn has no overload that takes a tag, so it always logs under TAG.
     */
    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void failure(String msg) {
        error(msg);
    }
}
