/*
 * Stand-in for Tencent GDT ad SDK's splash listener (not served).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onADDismissed();

    void onNoAD(AdError error);
}
