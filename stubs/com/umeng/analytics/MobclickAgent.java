/*
 * Stand-in for Umeng analytics (not served): an event is logged with the tag "Umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        // Only logs here; Umeng itself records and uploads the event.
        Log.i("Umeng", eventId + ": " + label);
    }
}
