package com.game.officialad.config;

/**
 * The position code of each ad format on each platform: AdDispatcher (and PlatformAdSdk's
 * fallback) write the code of the model it picked, and the loaders in activity/ load it.
 * Platform 1 is Tencent's GDT SDK; platform 2 only keeps its code.
 */
public class AdPositionCodes {
    /**
     * These are mutable statics. A write is seen by every later load in the process, and nothing
     * here synchronizes access to them.
     */
    public static String gdtSplashCode = "";
    public static String gdtRewardVideoCode = "";
    public static String gdtFullScreenVideoCode = "";
    public static String gdtInterstitialCode = "";
    public static String gdtBannerCode = "";
    public static String gdtFeedCode = "";

    /**
     * Platform 2 codes are only stored; no loader shown reads them.
     */
    public static String secondarySplashCode = "";
    public static String secondaryRewardVideoCode = "";
    public static String secondaryFullScreenVideoCode = "";
    public static String secondaryInterstitialCode = "";
    public static String secondaryBannerCode = "";
    public static String secondaryFeedCode = "";
}
