/*
 * Loads and shows a rewarded video through the vivo mobile ad SDK and reports each outcome to the
 * game's JavaScript. loadRewardAd builds a fresh ad object with two listeners and starts loading.
 * showRewardVideo either shows a ready ad or reloads with showWhenReady set, so that onAdReady
 * shows it. Per-instance fields track the current ad and whether it is ready, while static flags
 * shared by every instance carry the reward and close state of the video being played. A close or
 * a thrown load starts a background reload, and results go out as JavaScript calls queued on the
 * host activity's GL thread.
 */
package com.lanrodex.xcxxl.ads;

import android.app.Activity;
import android.util.Log;

import com.lanrodex.xcxxl.vivo.XcXxlActivity;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VivoRewardAd {

	private static final String logTag = "VivoRewardAd";

	
	/**
	 * Static, so the last loadRewardAd call on any instance decides which activity receives the
	 * notices.
	 */
	private static XcXxlActivity hostActivity;
	public boolean isAdReady;
	private boolean showWhenReady;
	/**
	 * rewardGranted and closeHandled are both reset by onVideoStart; together they let onAdClose
	 * send at most one finished or failed notice per started video.
	 */
	private static boolean rewardGranted;
	private static boolean closeHandled;
	/**
	 * When true, onVideoError skips reporting and retry and sends a failure notice straight away.
	 */
	private static boolean videoErrorSuppressed;

	private UnifiedVivoRewardVideoAd rewardVideoAd;
	public int adSlot;
	private static Vector<VivoRewardAd> instances;
	private static boolean isPrepared;
	private Activity activity;
	private VivoRewardAd pendingAd = null;
	/**
	 * Guards the catch block so that a throwing load is retried once rather than over and over.
	 */
	private boolean isRetrying;
	
	// 加载 vivo 激励视频广告，showWhenReady 为 true 时广告准备好后立即展示
	public void loadRewardAd(int slot, Activity activity, XcXxlActivity xcActivity, boolean showWhenReady) {
		hostActivity = xcActivity;
		this.activity = activity;
		adSlot = slot;
		this.showWhenReady = showWhenReady;
		try {
			String posId = "YOUR_VIVO_REWARD_POSITION_ID";// 广告位 ID
			AdParams.Builder builder = new AdParams.Builder(posId);
			builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
			// 创建激励视频广告对象
			isAdReady = false;
			// Each call replaces rewardVideoAd with a new object; the listeners write to this
			// instance's fields rather than to the ad object.
			rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
				@Override
				public void onAdFailed(VivoAdError vivoAdError) {
					XcXxlActivity.videoAdActive = false;
					isAdReady = false;
					rewardVideoAd = null;
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdFailed--vivoAdError: " + vivoAdError.toString());
					// 按用户来源区分上报
					if (XcXxlActivity.userSourceId.length() >= 32) {
						XcXxlActivity.reportEvent("videoerror", "买量用户-vivo广告视频onAdFailed: " + vivoAdError.toString());
					} else {
						XcXxlActivity.reportEvent("videoerror", "渠道商店用户-vivo广告视频onAdFailed: " +  vivoAdError.toString());
					}
					// A show that waits for this load hears of its failure.
					if (VivoRewardAd.this.showWhenReady) {
						notifyVideoFailed();
					}
				}

				@Override
				public void onRewardVerify() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onRewardVerify");
					rewardGranted = true;
				}

				@Override
				public void onAdClose() {
					hostActivity.setInterstitialAllowed(false);
					XcXxlActivity.videoAdActive = false;
					isAdReady = false;
					rewardVideoAd = null;
					// 关闭后预加载下一个视频
					loadRewardAd(0, hostActivity, hostActivity, false);
					
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdClose");
					// Example: the video starts (both flags false), completes (rewardGranted
					// true), then closes, so closeHandled becomes true and one finished notice is
					// sent; a second close before another start sends nothing.
					if (!closeHandled) {
						Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdClose--1111");
						closeHandled = true;
						if (rewardGranted) {
							rewardGranted = false;
				        	VivoRewardAd.notifyVideoFinished();
						} else {
							notifyVideoFailed();
						}
					}
				}

				@Override
				public void onAdClick() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdClick");
				}

				@Override
				public void onAdShow() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdShow");
				}

				/**
				 * 广告准备好了，需要时就拉起广告
				 */
				@Override
				public void onAdReady() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdReady");

					isAdReady = true;
					if (VivoRewardAd.this.showWhenReady) {
						Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onAdReady---0000");
						// Shown on the activity passed to loadRewardAd, which for every reload
						// started in this class is the host activity.
						rewardVideoAd.showAd(VivoRewardAd.this.activity);
					}
				}

			});

			rewardVideoAd.setMediaListener(new MediaListener() {
				@Override
				public void onVideoCached() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoCached");
					// A cached video also counts as ready, so showRewardVideo can show it before
					// onAdReady arrives.
					isAdReady = true;
				}

				@Override
				public void onVideoStart() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoStart");
					rewardGranted = false;
					closeHandled = false;
				}

				@Override
				public void onVideoPause() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoPause");
				}

				@Override
				public void onVideoPlay() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoPlay");
					// onVideoPlay, not onAdShow, is the callback that sends the play-success
					// notice.
					VivoRewardAd.notifyVideoPlaySuccess();
				}

				@Override
				public void onVideoError(VivoAdError vivoAdError) {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoError---vivoAdError: " + vivoAdError);
					
					XcXxlActivity.videoAdActive = false;
					isAdReady = false;
					rewardVideoAd = null;
					if (!videoErrorSuppressed) {
						if (XcXxlActivity.userSourceId.length() >= 32) {
							XcXxlActivity.reportEvent("videoerror", "买量用户-vivo广告视频onVideoError: " + vivoAdError.toString());
						} else {
							XcXxlActivity.reportEvent("videoerror", "渠道商店用户-vivo广告视频onVideoError: " +  vivoAdError.toString());
						}

						Log.d(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo--====onVideoError---0000");
						
						// Only the "AfterSwitch" placement gets a retry, and only while
						// getVideoPlayTime() is below 1; the watch time is raised by 1 before
						// retryVideoAfterVivoError runs.
						if (hostActivity.getVideoPlacement().equals("AfterSwitch")) {
							Log.d(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo--====onVideoError---111111");

							if (hostActivity.getVideoPlayTime() < 1) {
								Log.d(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo--====onVideoError---2222");
								hostActivity.addVideoWatchTime(1);
								XcXxlActivity.retryVideoAfterVivoError();
							} else {
								VivoRewardAd.notifyVideoFailed();
							}
						} else {
							VivoRewardAd.notifyVideoFailed();
						}
					} else {
						VivoRewardAd.notifyVideoFailed();
					}
				}

				@Override
				public void onVideoCompletion() {
					Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--loadVideo---onVideoCompletion");
					rewardGranted = true;
					isAdReady = false;
					// Dropping the ad here means a later showRewardVideo cannot reuse it and takes
					// the reload path.
					rewardVideoAd = null;
				}

			});

			rewardVideoAd.loadAd();// 加载广告
		} catch (Exception e) {
			// A load that throws is reported, a show that waits for it hears of its failure, and the
			// load is retried once by calling this method again with slot 0, without auto-show.
			if (XcXxlActivity.userSourceId.length() >= 32) {
				XcXxlActivity.reportEvent("videoerror", "买量用户-vivo广告视频catcherro" + " e: " + e.toString());
			} else {
				XcXxlActivity.reportEvent("videoerror", "渠道商店用户-vivo广告视频catcherro" + " e: " + e.toString());
			}
			XcXxlActivity.videoAdActive = false;
			rewardVideoAd = null;
			// Read before the retry below, because the nested call sets showWhenReady to false.
			if (showWhenReady) {
				notifyVideoFailed();
			}
			// Trace: the first throw finds isRetrying false, sets it and calls again. If that load
			// throws too, no notice is sent because auto-show is off, and the guard stops a third
			// try. isRetrying is cleared on return.
			if (!isRetrying) {
				isRetrying = true;
				loadRewardAd(0, hostActivity, hostActivity, false);
				isRetrying = false;
			}
		}
	}

	public void showRewardVideo() {
		showWhenReady = false;
		try {
			Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--showRewardVideo---isAwardLoadSuccess: " + isAdReady);
			Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--showRewardVideo---mVideoAD: " + rewardVideoAd);
			// A ready ad is shown once and marked not ready, so the next call loads a new one.
			if (rewardVideoAd != null && isAdReady){
				Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--showRewardVideo---0000");
				rewardVideoAd.showAd(hostActivity);
				isAdReady = false;
			} else {
				Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--showRewardVideo---11111");
				showWhenReady = true;
				
				XcXxlActivity.videoAdActive = false;
				rewardVideoAd = null;

				isAdReady = false;
				// With no ready ad, the old one is dropped and a reload with auto-show on is
				// started; onAdReady then shows it, or onAdFailed sends a failure notice.
				loadRewardAd(0, hostActivity, hostActivity, true);
			}
		} catch (Exception e) {
			// Exceptions here are only logged, so the script gets no notice from this method.
			Log.v(logTag, "adDebug--VideoAd--vivoAd--showVideoAd---VideoAd--showRewardVideo---Exception-e: " + e.toString());
		}

	}
	
	// 通知视频成功，由jsb去通知js
	public static void notifyVideoFinished() {
		// Notices run on the GL thread through the Cocos2d-x bridge; the three notify methods
		// differ only in the JavaScript string they pass.
		hostActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturn')");
			}
		});
	}

	public static void notifyVideoFailed() {
		hostActivity.runOnGLThread(new Runnable() {
			public void run() {
				// 回调cocos接口
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishReturnfail')");
			}
		});
	}
	
	public static void notifyVideoPlaySuccess() {
		hostActivity.runOnGLThread(new Runnable() {
			public void run() {
				// 回调cocos接口
				Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('VideoFinishPlaySuccess')");
			}
		});
	}
}
