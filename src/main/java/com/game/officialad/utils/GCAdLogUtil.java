/*
 * Sends every line to Android's log under one shared tag, at debug, error, warning or info level.
 */
package com.game.officialad.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * The ad SDK's log lines.
 */
public class GCAdLogUtil {
    private static final String TAG = "GCAdLog";

    public static void d(Object... values) {
        // All values become one bracketed list, e.g. d("id", 3) logs [id, 3].
        Log.d(TAG, Arrays.toString(values));
    }

    public static void e(Object error) {
        // A Throwable is logged with its stack trace; anything else by its string value, so null
        // logs "null".
        Log.e(TAG, error instanceof Throwable ? Log.getStackTraceString((Throwable) error) : String.valueOf(error));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logParams(Object params) {
        Log.i(TAG, "params: " + params);
    }
}
