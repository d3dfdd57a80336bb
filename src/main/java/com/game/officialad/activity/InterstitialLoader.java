/*
 * Loads an interstitial ad and shows it as soon as it renders, passing its events to the callback
 * of the current call. Each call closes and destroys the previous ad and builds a new one, so only
 * the latest call's ad and callback are live. Loading is asynchronous and the ad is shown from
 * inside its render-success listener.
 */
package com.game.officialad.activity;

import android.app.Activity;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class InterstitialLoader {

    private static final String TAG = "GDTInterstitialAd";

    /**
     * Created on the first getInstance call; there is no synchronization.
     */
    private static InterstitialLoader instance;
    private UnifiedInterstitialAD interstitialAD;

    public static InterstitialLoader getInstance() {
        if(instance == null) {
            instance = new InterstitialLoader();
        }
        return instance;
    }

    public void loadAndShow(final Activity activity, int positionType, final ADCallback callback) {

        // Any previous ad is torn down first, which also stops its listener from reporting to the
        // previous call's callback.
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
            // 已销毁的实例不能再加载，需重新创建
            interstitialAD = null;
        }
        // After the step above the field is always null here, so every call builds a new ad bound
        // to this call's callback.
        if (interstitialAD == null) {
            interstitialAD = new UnifiedInterstitialAD(activity, AdPositionCodes.gdtInterstitialCode, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    callback.onAdError(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    callback.onAdClicked();
                }

                @Override
                public void onADClosed() {
                    callback.onAdCompleted();
                    callback.onAdClose();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onRenderSuccess() {
                    callback.onAdLoadSuccess();
                    // A render without a still-valid ad is reported as error code 1 rather than
                    // shown.
                    if (interstitialAD != null && interstitialAD.isValid()) {
                        // Uses show, not showFullScreenAD, so this ad appears as a regular
                        // interstitial.
                        interstitialAD.show();
                        callback.onAdShown();
                    } else {
                        callback.onAdError(1, "请加载广告并渲染成功后再进行展示 ！");
                    }
                }

                @Override
                public void onRenderFail() {
                    callback.onAdError(2, "广告渲染失败");
                }
            });

            interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady(long l) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {

                }
            });
        }
        // Starts the asynchronous load; the show happens later in onRenderSuccess.
        interstitialAD.loadAD();
    }
}
