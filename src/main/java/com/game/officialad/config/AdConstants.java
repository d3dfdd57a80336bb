/*
 * Shared constants for the ad SDK: the integrator's app key and app id, string keys for ad options
 * such as mute, network, video duration and load count, and two limits.
 */
package com.game.officialad.config;

public class AdConstants {
    // 使用者SDK填写自己的appKey和appId
    public static final String sdkAppKey = "YOUR_APP_KEY";
    /**
     * Not final, unlike sdkAppKey, so it can be reassigned at runtime. The final String and int
     * fields here are compile-time constants that get copied into the classes using them, so
     * changing one needs those classes rebuilt.
     */
    public static  String sdkAppId = "YOUR_APP_ID";

    // 键值
    public static final String posIdKey = "pos_id";
    public static final String minVideoDurationKey = "minVideoDuration";
    public static final String maxVideoDurationKey = "maxVideoDuration";
    public static final String muteKey = "mute";
    public static final String networkKey = "network";
    public static final String needCoverKey = "need_cover";
    public static final String needProgressKey = "need_progress";
    public static final String enableDetailPageKey = "enable_detail_page";
    public static final String enableUserControlKey = "enable_user_control";
    public static final String detailPageMutedKey = "detail_page_muted";
    public static final String buttonBindToCustomViewKey = "button_bind_to_custom_view";
    public static final String noneOptionKey = "none_option";
    public static final String loadAdCountKey = "load_ad_count";

    public static final int maxLoadRetries = 5;
    public static final int maxWaitSeconds = 60;
}
