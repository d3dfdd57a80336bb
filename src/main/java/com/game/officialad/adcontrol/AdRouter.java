/*
 * Maps an ad format and a numeric position type to the loader class that fetches and shows the ad,
 * passing the caller's Activity, container and ADCallback through unchanged. No method takes a
 * position code. Callers such as the fallback path in PlatformAdSdk therefore write the code into
 * the static fields of AdPositionCodes first, then call the matching method here. One lazily
 * created instance serves every caller and holds no state of its own.
 */
package com.game.officialad.adcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.game.officialad.activity.ActivityAdLoader;
import com.game.officialad.activity.DefaultBannerLoader;
import com.game.officialad.activity.GDTNativeSplashActivity;
import com.game.officialad.activity.GDTSplashActivity;
import com.game.officialad.activity.InterstitialLoader;
import com.game.officialad.activity.NativeExpressFeedManager;
import com.game.officialad.activity.NativeUnifiedAdManager;
import com.game.officialad.activity.GdtNativeFeedAd;
import com.game.officialad.activity.GdtRewardVideoAd;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.comm.managers.GDTAdSdk;

public class AdRouter {
  private static AdRouter instance;
  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static AdRouter getInstance() {
    if (instance == null){
      instance = new AdRouter();
    }
    return instance;
  }
  public void initGdtSdk(Context context, String appId){
    GDTAdSdk.init(context, appId);
  }

  /************************************************************************************************            开屏广告             *************************************************************************************************/
  public void showSplash(Activity activity, int positionType, ADCallback callback) {
    // Type 2 starts GDTSplashActivity, while type 9 and every other value go to
    // GDTNativeSplashActivity.launch.
    if(positionType== 2){
      GDTSplashActivity.start(activity, callback);
    }else if(positionType== 9){
      GDTNativeSplashActivity.launch(activity,  callback);
    }else{
      GDTNativeSplashActivity.launch(activity,  callback);
    }
  }

  /************************************************************************************************             激励广告             *************************************************************************************************/
  public void showRewardVideo(Activity activity,  ADCallback callback) {
      // Takes no position type or code; during fallback, PlatformAdSdk writes
      // AdPositionCodes.gdtRewardVideoCode just before calling here.
      GdtRewardVideoAd.getInstance().showAd(activity, callback);
  }

  public void preloadRewardVideo(Activity activity) {
    GdtRewardVideoAd.getInstance().preload(activity);
  }

  /************************************************************************************************             全屏广告             *************************************************************************************************/
  public void showFullScreenVideo(Activity activity, int positionType, ADCallback callback) {
    ActivityAdLoader.getInstance().loadAndShow(activity, positionType, callback);
  }
  /************************************************************************************************             插屏广告             *************************************************************************************************/
  public void showInterstitial(Activity activity, int positionType, ADCallback callback) {
    // Type 12 is routed to the full-screen loader with the interstitial code the dispatcher
    // picked; every other type goes to InterstitialLoader along with its type.
    if(positionType== 12){
      // Example: a fallback model with code X sets gdtInterstitialCode to X in PlatformAdSdk, this
      // line copies X into gdtFullScreenVideoCode, and ActivityAdLoader then receives type 12. The
      // copied value stays in that field after the call returns, until something assigns it again.
      AdPositionCodes.gdtFullScreenVideoCode = AdPositionCodes.gdtInterstitialCode;
      ActivityAdLoader.getInstance().loadAndShow(activity, positionType, callback);
    }else{
      InterstitialLoader.getInstance().loadAndShow(activity, positionType, callback);
    }
  }

  public void preloadFullScreenVideo(Activity activity) {
    ActivityAdLoader.getInstance().preload(activity);
  }

  /************************************************************************************************             Banner广告             *************************************************************************************************/
  public void showBanner(Activity activity, int positionType, ViewGroup layout,int showClose,ADCallback callback) {
    // Only type 10 uses showClose; DefaultBannerLoader receives the position type instead and no
    // showClose value.
    if(positionType== 10){
      NativeUnifiedAdManager.getInstance().loadAd(activity,layout,showClose,  callback);
    }else{
      DefaultBannerLoader.getInstance().loadBanner(activity, positionType, layout,callback);
    }
  }

  /************************************************************************************************             feed广告             *************************************************************************************************/
  public void showFeed(Activity activity, int positionType, ViewGroup layout,int width,int height, ADCallback callback) {
    // Type 5 goes to GdtNativeFeedAd and every other type to NativeExpressFeedManager; neither
    // loader is given the position type.
    if(positionType==5){
      GdtNativeFeedAd.getInstance().loadAndShow(activity, layout,callback);
    }
      else {
      NativeExpressFeedManager.getInstance().loadAd(activity, layout,callback);
    }
  }
}
