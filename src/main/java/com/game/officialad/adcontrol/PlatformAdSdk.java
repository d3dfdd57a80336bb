/*
 * Implements the ADSDK entry points by running each request on the UI thread and handing it to
 * AdDispatcher together with a wrapper ADCallback. The wrapper forwards every event to the
 * caller's callback and sends numeric stat codes through AdStatReporter on show, click and error.
 * When the fallback mode in AdConfig is 1, an error takes the next ADModel from the dispatcher's
 * iterator for that format, writes its platform, type and code into AdConfig and AdPositionCodes,
 * and retries through AdRouter with the same wrapper, so repeated failures walk down the list.
 * Shared state lives in the AdConfig and dispatcher singletons, the static AdPositionCodes fields
 * and the bannerFirstShow flag.
 */
package com.game.officialad.adcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.game.officialad.config.AdConfig;
import com.game.officialad.config.AdPositionCodes;
import com.game.officialad.model.ADModel;
import com.game.officialad.e.DeviceIdProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every show method follows the same wrapper shape, so a change to the fallback or reporting rules
 * has to be repeated in each of the five wrappers below.
 */
public class PlatformAdSdk extends ADSDK {

  //过滤第一次轮询请求 设置初始值为true
  boolean bannerFirstShow = true;

  /**
   * Stores the medium code and context in AdConfig before AdDispatcher.init, so whatever the dispatcher
   * reads from AdConfig during init is already set.
   */
  @Override
  public void initAd(Context context, String parameter, ADInitCallback callback) {
    AdConfig.getInstance().setMediumCode(parameter);
    AdConfig.getInstance().setContext(context);
    AdDispatcher.getInstance().init(context, callback);
  }

  @Override
  public void showSplashAd(final Activity activity, final String placeCode, final ADCallback callback) {
    // Activity.runOnUiThread runs the block at once when called from the main thread and posts it
    // otherwise, so the dispatcher call always runs on the main thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // This anonymous wrapper is the object passed as this on retries, so later attempts report
        // through the same methods and reach the same caller callback.
        AdDispatcher.getInstance().showSplash(activity, placeCode,new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();
            // A show is reported as code 3 and then code 1, both sent after the caller has been
            // notified.
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            // Any fallback mode other than 1 hands the error straight to the caller without trying
            // another model; the error report at the end still runs.
            if(AdConfig.getInstance().getFallbackMode()!=1){
              callback.onAdError(code, msg);
            }else{
              // The iterator belongs to the dispatcher, so each error consumes one entry. Example
              // with two entries left, A and B: the first error moves to A; if A fails, this
              // method runs again and moves to B; if B fails, hasNext is false and the caller gets
              // B's error. Three errors produce three code 2 reports.
              if(AdDispatcher.getInstance().splashIterator!=null&&AdDispatcher.getInstance().splashIterator.hasNext()){
                ADModel model= AdDispatcher.getInstance().splashIterator.next();
                // AdConfig is updated before reportTotal(0) and before the retry, so anything that
                // reads the current platform, type or code during those calls sees the new model.
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                // A model whose isload is not 1 ends the chain with onAdLoadFail(1, ...), and the
                // remaining entries are not read.
                if(model.getIsload()==1) {
                  // With isload equal to 1, only platforms 1 and 2 are handled; for any other
                  // value neither branch runs, and the caller's callback is not called for this
                  // error.
                  if (model.getAdplatform() == 1) {
                    // AdRouter.showSplash takes no code, so the code must be written here before
                    // the call.
                    AdPositionCodes.gdtSplashCode = model.getPositioncode();
                    // Passing this rather than the caller's callback is what makes a failed retry
                    // come back into onAdError for the next entry.
                    AdRouter.getInstance().showSplash(activity, model.getPositiontype(), this);
                  } else if (model.getAdplatform() == 2) {
                    // Platform 2 has no loader here: the code is stored and the error reaches the
                    // caller, who would otherwise wait for a callback that never comes.
                    AdPositionCodes.secondarySplashCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                }else {
                  callback.onAdLoadFail(1,"服务端广告加载失败");
                }
              }else{
                callback.onAdError(code, msg);
              }
            }
            // The error report is sent after whichever branch ran, once per onAdError call,
            // including errors that lead to a retry. Description joins code and message with no
            // separator, so code 102 and message timeout give 102timeout.
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code+msg);
            } catch (JSONException e) {
              // A JSONException is only printed; the report is still sent with whatever fields
              // were added before it.
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());

          }

          @Override
          public void onAdLoadSuccess() {
            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {
            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {
            callback.onAdClose();
          }
        });
      }
    });
  }

  @Override
  public void showRewardVideoAd(final Activity activity, final String placeCode, final ADCallback callback) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Same wrapper pattern as the splash path, with rewardVideoIterator as the fallback list
        // and onRewarded forwarded unchanged.
        AdDispatcher.getInstance().showRewardVideo(activity, placeCode, new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            if(AdConfig.getInstance().getFallbackMode()!=1){
              callback.onAdError(code, msg);
            }else{
              // The iterator field is read anew on each error, so the list walked is whatever the
              // dispatcher last assigned to rewardVideoIterator.
              if(AdDispatcher.getInstance().rewardVideoIterator!=null&&AdDispatcher.getInstance().rewardVideoIterator.hasNext()){
                ADModel model= AdDispatcher.getInstance().rewardVideoIterator.next();
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                if(model.getIsload()==1) {
                  if (model.getAdplatform() == 1) {
                    // AdRouter.showRewardVideo takes neither type nor code, so the model's
                    // position type is only recorded in AdConfig and its code only in
                    // AdPositionCodes.
                    AdPositionCodes.gdtRewardVideoCode = model.getPositioncode();
                    AdRouter.getInstance().showRewardVideo(activity, this);
                  } else if (model.getAdplatform() == 2) {
                    AdPositionCodes.secondaryRewardVideoCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                }else {
                  callback.onAdLoadFail(1,"服务端广告加载失败");
                }
              }else{
                callback.onAdError(code, msg);
              }
            }
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code+msg);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());
          }

          @Override
          public void onAdLoadSuccess() {
            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {
            // Load failures from the loaders pass straight to the caller; only onAdError starts
            // the fallback chain.
            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {
            callback.onAdClose();
          }
        });
      }
    });

  }

  /**
   * Only the reward video is preloaded here, by position code, on the main thread; full-screen
   * video has its own preload method below.
   */
  @Override
  public void preLoad(final Activity activity, final String positionCode) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AdDispatcher.getInstance().preloadRewardVideo(activity, positionCode);
      }
    });
  }

  @Override
  public void showFullScreenVideoAd(final Activity activity, final String placeCode, final ADCallback callback) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AdDispatcher.getInstance().showFullScreenVideo(activity, placeCode, new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            if(AdConfig.getInstance().getFallbackMode()!=1){
              callback.onAdError(code, msg);
            }else{
              if(AdDispatcher.getInstance().fullScreenVideoIterator!=null&&AdDispatcher.getInstance().fullScreenVideoIterator.hasNext()){
                ADModel model= AdDispatcher.getInstance().fullScreenVideoIterator.next();
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                if(model.getIsload()==1) {
                  if (model.getAdplatform() == 1) {
                    // An interstitial fallback routed with type 12 also writes
                    // gdtFullScreenVideoCode inside AdRouter, so this field can hold an
                    // interstitial code until the next assignment here.
                    AdPositionCodes.gdtFullScreenVideoCode = model.getPositioncode();
                    // Unlike the reward path, the retry passes the model's position type on to
                    // AdRouter, which forwards it to ActivityAdLoader.
                    AdRouter.getInstance().showFullScreenVideo(activity, model.getPositiontype(), this);
                  } else if (model.getAdplatform() == 2) {
                    AdPositionCodes.secondaryFullScreenVideoCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                }else {
                  callback.onAdLoadFail(1,"服务端广告加载失败");
                }
              }else{
                callback.onAdError(code, msg);
              }
            }
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code+msg);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());
          }

          @Override
          public void onAdLoadSuccess() {
            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {
            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {
            callback.onAdClose();
          }
        });
      }
    });

  }

  @Override
  public void preLoadFullScreenVideoAd(final Activity activity, final String positionCode) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // No callback is attached to the preload, so its load result is not reported through this
        // class.
        AdDispatcher.getInstance().preloadFullScreenVideo(activity, positionCode);
      }
    });

  }

  @Override
  public void showInterstitialAd(final Activity activity, final String placeCode, final ADCallback callback) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AdDispatcher.getInstance().showInterstitial(activity, placeCode, new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            if (AdConfig.getInstance().getFallbackMode() != 1) {
              callback.onAdError(code, msg);
            } else {
              if (AdDispatcher.getInstance().interstitialIterator != null && AdDispatcher.getInstance().interstitialIterator.hasNext()) {
                ADModel model = AdDispatcher.getInstance().interstitialIterator.next();
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                if (model.getIsload() == 1) {
                  if (model.getAdplatform() == 1) {
                    // The code is written before AdRouter.showInterstitial runs. For type 12 that
                    // method copies gdtInterstitialCode into gdtFullScreenVideoCode and uses the
                    // full-screen loader; other types go to InterstitialLoader.
                    AdPositionCodes.gdtInterstitialCode = model.getPositioncode();
                    AdRouter.getInstance().showInterstitial(activity, model.getPositiontype(), this);
                  } else if (model.getAdplatform() == 2) {
                    AdPositionCodes.secondaryInterstitialCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                } else {
                  callback.onAdLoadFail(1, "服务端广告加载失败");
                }
              } else {
                callback.onAdError(code, msg);
              }
            }
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code + msg);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());

          }

          @Override
          public void onAdLoadSuccess() {
            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {
            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {
            callback.onAdClose();
          }
        });
      }
    });
  }

  @Override
  public void showBannerAd(final Activity activity, final String placeCode, final ViewGroup layout, final ADCallback callback) {

    // Reset on the caller's thread before the block is posted, so each new showBannerAd call
    // treats its next onAdShown as the first again.
    bannerFirstShow = true;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AdDispatcher.getInstance().showBanner(activity, placeCode, layout,new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();


            // Example: the first show reports 3 and 1, and each later show reported to this
            // wrapper reports 0, 3 and 1. If the first banner fails before showing, the fallback
            // path already sends code 0, and the retry's show then skips it because the flag is
            // still true.
            if (bannerFirstShow){
              bannerFirstShow = false;
            }else {
              AdStatReporter.getInstance().reportTotal(0, null);
            }
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            if(AdConfig.getInstance().getFallbackMode()!=1){
              callback.onAdError(code, msg);
            }else{
              if(AdDispatcher.getInstance().bannerIterator!=null&&AdDispatcher.getInstance().bannerIterator.hasNext()){
                ADModel model= AdDispatcher.getInstance().bannerIterator.next();
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                if(model.getIsload()==1) {
                  if (model.getAdplatform() == 1) {
                    AdPositionCodes.gdtBannerCode = model.getPositioncode();
                    // The model's isshowclose value is passed along, and AdRouter uses it only
                    // when the position type is 10.
                    AdRouter.getInstance().showBanner(activity, model.getPositiontype(),layout,model.getIsshowclose(), this);
                  } else if (model.getAdplatform() == 2) {
                    AdPositionCodes.secondaryBannerCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                }else {
                  callback.onAdLoadFail(1,"服务端广告加载失败");
                }
              }else{
                callback.onAdError(code, msg);
              }
            }
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code+msg);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());
          }

          @Override
          public void onAdLoadSuccess() {

            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {

            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {

            callback.onAdClose();
          }
        });
      }
    });

  }

  @Override
  public void showFeedAd(final Activity activity, final String placeCode, final ViewGroup container, final int width, final int height, final ADCallback callback) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The width and height are captured so a fallback retry can pass the same values as the
        // first request.
        AdDispatcher.getInstance().showFeed(activity, placeCode, container,width,height,new ADCallback() {
          @Override
          public void onRewarded() {
            callback.onRewarded();
          }

          @Override
          public void onAdShown() {
            callback.onAdShown();
            AdStatReporter.getInstance().reportTotal(3,null);
            AdStatReporter.getInstance().reportTotal(1,null);
          }

          @Override
          public void onAdClicked() {
            callback.onAdClicked();
            AdStatReporter.getInstance().reportTotal(4,null);
          }

          @Override
          public void onAdCompleted() {
            callback.onAdCompleted();
          }

          @Override
          public void onAdVideoNoCompleteClosed() {
            callback.onAdVideoNoCompleteClosed();
          }

          @Override
          public void onAdError(int code, String msg) {
            if(AdConfig.getInstance().getFallbackMode()!=1){
              callback.onAdError(code, msg);
            }else{
              if(AdDispatcher.getInstance().feedIterator!=null&&AdDispatcher.getInstance().feedIterator.hasNext()){
                ADModel model= AdDispatcher.getInstance().feedIterator.next();
                AdConfig.getInstance().setAdPlatform(model.getAdplatform());
                AdConfig.getInstance().setPositionType(model.getPositiontype());
                AdConfig.getInstance().setPositionCode(model.getPositioncode());
                AdStatReporter.getInstance().reportTotal(0, null);
                if(model.getIsload()==1) {
                  if (model.getAdplatform() == 1) {
                    AdPositionCodes.gdtFeedCode = model.getPositioncode();
                    // The retry reuses the original container and dimensions; AdRouter.showFeed
                    // picks GdtNativeFeedAd for type 5 and NativeExpressFeedManager for every
                    // other type.
                    AdRouter.getInstance().showFeed(activity, model.getPositiontype(), container,width,height, this);
                  } else if (model.getAdplatform() == 2) {
                    AdPositionCodes.secondaryFeedCode = model.getPositioncode();
                    callback.onAdError(code, msg);
                  }
                }else {
                  callback.onAdLoadFail(1,"服务端广告加载失败");
                }
              }else{
                callback.onAdError(code, msg);
              }
            }

            // The report is also sent when the chain ended with onAdLoadFail, so code 2 counts
            // error callbacks, not final outcomes.
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
              jsonObject.put("Description", code+msg);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            AdStatReporter.getInstance().reportTotal(2, jsonObject.toString());
          }

          @Override
          public void onAdLoadSuccess() {
            callback.onAdLoadSuccess();
          }

          @Override
          public void onAdLoadFail(int code, String msg) {
            callback.onAdLoadFail(code, msg);
          }

          @Override
          public void onAdClose() {
            callback.onAdClose();
          }
        });
      }
    });
  }
}
