/*
 * Writes a debug line under its own tag; a null message is logged as "null".
 */
package com.game.officialad.utils;

import android.util.Log;

public class GCLogUtil {
    public static void d(String msg) {
        Log.d("GCLog", String.valueOf(msg));
    }
}
