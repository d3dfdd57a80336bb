package com.game.officialad.utils;

import android.content.Context;

import com.game.officialad.config.AdConfig;

public class GCUtils {
    /**
     * The context ADSDK.initAd stored in AdConfig.
     */
    public static Context getContext() {
        // AppInfo, DeviceIdSource and NetworkInfo all get their context here.
        return AdConfig.getInstance().getContext();
    }
}
