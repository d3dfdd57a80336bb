/*
 * Reads the app's package name through the shared SDK context.
 */
package com.game.officialad.utils;

public class AppInfo {
    public static String getPackageName() {
        return GCUtils.getContext().getPackageName();
    }
}
