/*
 * Each method reads one value from system settings or android.os.Build. Only getAndroidId needs a
 * context, so it works only once AdConfig holds one.
 */
package com.game.officialad.utils;

import android.os.Build;
import android.provider.Settings;

/**
 * The device values the ad server is sent.
 */
public class DeviceIdSource {

    public static String getAndroidId() {
        return Settings.Secure.getString(GCUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerialNo() {
        return Build.SERIAL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
