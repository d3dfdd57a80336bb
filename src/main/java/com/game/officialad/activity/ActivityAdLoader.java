/*
 * Loads and shows one full-screen video ad from a single shared instance, in one of two ways.
 * preload builds an ad without showing it and sets adReady once it renders validly; loadAndShow
 * then shows that ad at once, or else builds a new ad and shows it as soon as it renders. Both
 * paths share three fields: the current ad, the ready flag and the callback stored by the latest
 * loadAndShow. The callback receives events from either path, so calling preload first and then
 * loadAndShow skips the wait for loading.
 */
package com.game.officialad.activity;

import android.app.Activity;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class ActivityAdLoader {

    private static final String TAG = "GDTFullScreenVideoAd";

    /**
     * Created on the first getInstance call; getInstance has no synchronization.
     */
    private static ActivityAdLoader instance;
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Set by every loadAndShow and read by the listeners that preload installs, so a preloaded ad
     * reports to the callback of the latest loadAndShow. Before any loadAndShow it is null, and
     * those listeners then report nothing.
     */
    private ADCallback callback;

    public static ActivityAdLoader getInstance() {
        if(instance == null) {
            instance = new ActivityAdLoader();
        }
        return instance;
    }

    /**
     * True only from a valid preload render until the next loadAndShow or preload clears it.
     */
    private boolean adReady = false;

    public void loadAndShow(final Activity activity, int positionType, final ADCallback callback) {

        this.callback = callback;

        // Fast path: a rendered preloaded ad is shown immediately. Clearing the flag first means
        // that ad is shown once; the next call falls through and loads a new one.
        if (adReady && interstitialAD != null) {
            adReady = false;
            interstitialAD.showFullScreenAD(activity);
            callback.onAdShown();
            return;
        }

        // The previous ad is closed and destroyed before being replaced, so the loader holds one
        // ad object at a time.
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
        }
        // Slow path: this ad reports to this call's callback and shows itself inside
        // onRenderSuccess, so the order is onAdLoadSuccess, then onAdShown.
        interstitialAD = new UnifiedInterstitialAD(activity, AdPositionCodes.gdtFullScreenVideoCode, new UnifiedInterstitialADListener() {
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
                // Closing reports completion first and then close, in that order.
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
                // Rendering can succeed while the ad is no longer valid; that case is reported as
                // error code 1 and nothing is shown.
                if (interstitialAD != null && interstitialAD.isValid()) {
                    interstitialAD.showFullScreenAD(activity);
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

        // Loading is asynchronous; every result arrives later through the listener above.
        interstitialAD.loadFullScreenAD();
    }



    /**
     * Loads without showing; success only sets adReady, which a later loadAndShow consumes. Load
     * success and errors reach the stored callback when one exists.
     */
    public void preload(final Activity activity) {

        // The ad replaced here is no longer ready; the new one is once it renders.
        adReady = false;
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
        }
        interstitialAD = new UnifiedInterstitialAD(activity, AdPositionCodes.gdtFullScreenVideoCode, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (callback != null) {
                    callback.onAdError(error.getErrorCode(), error.getErrorMsg());
                }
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
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (callback != null) {
                    callback.onAdCompleted();
                    callback.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onRenderSuccess() {
                if (callback != null) {
                    callback.onAdLoadSuccess();
                }
                // Only a valid rendered ad marks the loader ready; otherwise error code 1 is
                // reported instead.
                if (interstitialAD != null && interstitialAD.isValid()) {
                    System.out.println("gdt全屏视频预加载success");
                    adReady = true;
                } else if (callback != null) {
                    callback.onAdError(1, "广告无效");
                }
            }

            @Override
            public void onRenderFail() {
                if (callback != null) {
                    callback.onAdError(2, "广告渲染失败");
                }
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

        interstitialAD.loadFullScreenAD();
    }
}
