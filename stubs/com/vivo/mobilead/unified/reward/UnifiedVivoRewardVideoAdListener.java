/*
 * Stand-in for vivo ad SDK's reward video listener (not served).
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdFailed(VivoAdError error);

    void onRewardVerify();

    void onAdClose();

    void onAdClick();

    void onAdShow();

    void onAdReady();
}
