/*
 * Stand-in for Tencent GDT ad SDK's GDTAdSdk (not served): init only logs the app id.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
        // Only logs here; the real SDK initializes itself with this app id.
        Log.i("GDTAdSdk", "init " + appId);
    }
}
