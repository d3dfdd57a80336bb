/*
 * Stand-in for Tencent GDT ad SDK's banner listener (not served).
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADClosed();

    void onADClicked();

    void onADExposure();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
