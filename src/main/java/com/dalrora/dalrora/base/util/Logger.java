/*
 * Writes log lines at the verbose, debug, info and error levels. The one-argument info and error
 * calls use the fixed tag; the others use the caller's tag.
 */
package com.dalrora.dalrora.base.util;

import android.util.Log;

/**
 * The app's log: thin calls of android.util.Log under the app's tags.
 */
public class Logger {

    private static final String TAG = "dalrora";

    public static void log(String tag, String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
