/*
 * Two outcomes of ad initialisation: success, or an error message.
 */
package com.game.officialad.callback;

/**
 * Result of ADSDK.initAd.
 */
public interface ADInitCallback {
    void onAdSuccess();

    void onAdError(String msg);
}
