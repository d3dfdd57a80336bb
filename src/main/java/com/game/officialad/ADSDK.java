/*
 * Single access point for the ad features. Callers get one shared instance and call its abstract
 * init, show and preload methods. The concrete work is done by the PlatformAdSdk subclass created
 * here.
 */
package com.game.officialad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.game.officialad.adcontrol.PlatformAdSdk;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;

public abstract class ADSDK {

    private static ADSDK INST;

    /**
     * The instance is created on the first call and reused afterwards. Because the method is
     * synchronized, two threads making the first call at the same time still end up sharing one
     * PlatformAdSdk.
     */
    public static final synchronized ADSDK getInstance() {
        if(INST == null){
            INST = new PlatformAdSdk();
        }
        return INST;
    }

    public abstract void initAd(Context context,String ext,ADInitCallback callback);

    public abstract void showSplashAd(Activity activity,String adCode,ADCallback callback);
    public abstract void showFullScreenVideoAd(Activity activity,String adCode, ADCallback callback);
    public abstract void showInterstitialAd(Activity activity, String adCode, ADCallback callback);

    public abstract void showRewardVideoAd(Activity activity,String adCode,ADCallback callback);

    public abstract void showFeedAd(Activity context, String adCode, ViewGroup parent, int width, int height, ADCallback feedADCallback);
    public abstract void showBannerAd(Activity activity,String adCode, ViewGroup parent,ADCallback feedADCallback);
    public abstract void preLoad(Activity activity,String type);
    public abstract void preLoadFullScreenVideoAd(Activity activity, String platformAdId);
}
