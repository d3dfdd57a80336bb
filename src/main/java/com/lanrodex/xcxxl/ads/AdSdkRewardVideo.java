/*
 * Drives the rewarded video from the ADSDK library and reports each outcome to the game's
 * JavaScript. start stores the activity in static state and calls initAds. initAds either starts
 * SDK init or, once AdState records a successful init, preloads the "GroupIndex" placement.
 * playRewardVideo shows that placement: its callback sends a play-success notice when the ad is
 * shown, keeps a static rewarded flag, and on close reloads and sends a finished or failed notice.
 * start must run first, since every other method reads the stored activity.
 */
package com.lanrodex.xcxxl.ads;

import android.util.Log;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xcxxl.comm.AdState;
import com.lanrodex.xcxxl.vivo.XcXxlActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdSdkRewardVideo {
	private static final String logTag = "AdSdkRewardVideo";
	private static XcXxlActivity activity;
	private static boolean adStarted;
	/**
	 * Set by onRewarded or onAdCompleted and consumed by onAdClose, which clears it only when it
	 * leads to a finished notice.
	 */
	private static boolean rewarded;

	public static void start(XcXxlActivity activity) {
		AdSdkRewardVideo.activity = activity;
		adStarted = false;
		// Adds 2 to the activity's watch time; the error callbacks below compare that count with 1
		// and 2 to choose between a retry and a failure notice.
		AdSdkRewardVideo.activity.addVideoWatchTime(2);
		initAds();
		
	}
	
	public static void initAds() {
		try {
			// Init is asynchronous, so the first call only starts it; a later call, such as the
			// one from onAdClose, preloads once the success callback has set the AdState flag.
			if (AdState.isAdInitSuccess()) {
				ADSDK.getInstance().preLoad(activity, "GroupIndex");
			} else {
				try {
					ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
							@Override
							public void onAdError(String msg) {
								Log.d("cocos2d-x debug info", "adDebug--VideoAd--jfad---ADSDK-init--onAdError-msg: " + msg);
							}

							@Override
							public void onAdSuccess() {
								Log.d("cocos2d-x debug info", "adDebug--VideoAd--jfad---ADSDK-init--onAdSuccess--");
								AdState.setAdInitSuccess(true);
							}
						});
				} catch (Exception e) {
					// An exception from initAd is only logged here and does not reach the outer
					// catch, so no failure notice is sent for it.
					Log.d("cocos2d-x debug info", "adDebug--VideoAd--jfad---ADSDK-init--Exception--e: " + e.toString());
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyVideoFailed();
		}
	}
	
	public static void playRewardVideo() {
		Log.d("cocos2d-x debug info", "adDebug--VideoAd--jfad----playVideoAd-------");
		try {
			ADSDK.getInstance().showRewardVideoAd(activity, "GroupIndex", new ADCallback() {
					@Override
					public void onRewarded() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onRewarded---");
						rewarded = true;
					}

					@Override
					public void onAdShown() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdShown---");
						notifyVideoPlaySuccess();
					}

					@Override
					public void onAdClicked() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdClicked---");
					}

					@Override
					public void onAdCompleted() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdCompleted---");
						rewarded = true;
					}

					@Override
					public void onAdVideoNoCompleteClosed() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdVideoNoCompleteClosed---");
						notifyVideoFailed();
					}

					@Override
					public void onAdError(int code, String msg) {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdError---code,msg: " + code + " " + msg);
						// 按用户来源区分上报
						if (XcXxlActivity.userSourceId.length() >= 32) {
							XcXxlActivity.reportEvent("videoerror", "买量用户-自由广告视频onError: " + msg);
						} else {
							XcXxlActivity.reportEvent("videoerror", "渠道商店用户-自由广告视频onError: " +  msg);
						}
						
						Log.d(logTag, "adDebug--VideoAd--jfad---adError---11111");
						// The retry runs only while getVideoWatchTime() is below 1. A value of
						// exactly 2 sends nothing, and any other value sends a failure notice. For
						// example, a count of 0 before start becomes 2, so nothing is sent.
						if (activity.getVideoWatchTime() < 1) {
							Log.d(logTag, "adDebug--VideoAd--jfad---adError---22222");
							activity.addVideoPlayTime(1);
							XcXxlActivity.retryVideoAfterSdkError();
						} else if (activity.getVideoWatchTime() != 2) {
							notifyVideoFailed();
						}
					}

					@Override
					public void onAdLoadSuccess() {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdLoadSuccess---");

					}

					@Override
					public void onAdLoadFail(int code, String msg) {
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdLoadFail---code,msg: " + code + " " + msg);
						if (XcXxlActivity.userSourceId.length() >= 32) {
							XcXxlActivity.reportEvent("videoerror", "买量用户-i,s: " + code + " " + msg);

						} else {
							XcXxlActivity.reportEvent("videoerror", "渠道商店用户-自由广告视频onError: " + code + " " + msg);
						}
						
						Log.d(logTag, "adDebug--VideoAd--jfad---onAdLoadFail---11111");
						// Same choice as in onAdError: retry below 1, nothing at exactly 2, and
						// failure otherwise.
						if (activity.getVideoWatchTime() < 1) {
							Log.d(logTag, "adDebug--VideoAd--jfad---onAdLoadFail----2222");
							activity.addVideoPlayTime(1);
							XcXxlActivity.retryVideoAfterSdkError();
						} else if (activity.getVideoWatchTime() != 2) {
							notifyVideoFailed();
						}
						
					}

					@Override
					public void onAdClose() {
						Log.d(logTag, "adDebug--VideoAd--jfad----onAdClose---");
						// Interstitials are switched off, and initAds runs before the result is
						// sent, so the next video starts loading as soon as this one closes.
						activity.setInterstitialAllowed(false);
						initAds();
						if (rewarded) {
							rewarded = false;
							notifyVideoFinished();
						} else {
							notifyVideoFailed();
						}
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
			if (XcXxlActivity.userSourceId.length() >= 32) {
				XcXxlActivity.reportEvent("videoerror", "买量用户-自由广告视频catch error" + " e: " + e.toString());

			} else {
				XcXxlActivity.reportEvent("videoerror", "渠道商店用户-自由广告视频catch error" + " e: " + e.toString());
			}
		}
	}

	// 通知视频成功，由jsb去通知js
	public static void notifyVideoFinished() {
		// The bridge call is queued onto the GL thread, where Cocos2d-x runs its script engine;
		// the three notify methods differ only in the JavaScript string they pass.
		activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturn')");
			}
		});
	}

	public static void notifyVideoFailed() {
		activity.runOnGLThread(new Runnable() {
			public void run() {
				// 回调cocos接口
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturnfail')");
			}
		});
	}
	
	public static void notifyVideoPlaySuccess() {
		activity.runOnGLThread(new Runnable() {
			public void run() {
				// 回调cocos接口
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishPlaySuccess')");
			}
		});
	}

}
