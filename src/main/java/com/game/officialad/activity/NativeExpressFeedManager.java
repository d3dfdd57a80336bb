/*
 * Loads one full-width, auto-height express feed ad through NativeExpressAD into a container
 * supplied by the caller, and reports its life cycle to an ADCallback. A caller gets the shared
 * instance with getInstance, then calls loadAd. loadAd builds the ad with a listener, applies
 * video settings that buildVideoOption reads from the activity's intent, and requests one ad. When
 * the ad arrives, the listener destroys any earlier ad view, clears and shows the container,
 * attaches the new view and renders it. The callback and current ad view are instance fields, so
 * each loadAd replaces what the previous call set.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConstants;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressFeedManager {

    /**
     * Kept as a field so the ad object that owns the pending request stays referenced after loadAd
     * returns; every loadAd replaces it.
     */
    private NativeExpressAD expressAd;
    /**
     * The view currently shown in the container; onADLoaded destroys it before storing the next
     * one, so only one loaded view is held at a time.
     */
    private NativeExpressADView expressAdView;
    private Activity activity;
    private ADCallback callback;
    private static NativeExpressFeedManager instance;
    private static final String logTag = "GDTNativeExpressFeedAd";
    /**
     * Playback listener that only logs; onADLoaded attaches it only to views whose bound data has
     * pattern type 2, so other ads never report here.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(logTag, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoStart: ");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoPause: ");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoComplete: ");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(logTag, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoPageClose");
        }
    };


    /**
     * Lazily creates one shared manager on the first call and returns it afterwards, so its fields
     * carry over from one load to the next.
     */
    public static NativeExpressFeedManager getInstance() {
        if (instance == null) {
            instance = new NativeExpressFeedManager();
        }
        return instance;
    }

    /**
     * The listener methods read the callback field, not the adCallback argument, so a later loadAd
     * also redirects callbacks still pending from an earlier request.
     */
    public void loadAd(final Activity activity, final ViewGroup container, ADCallback adCallback) {
        callback = adCallback;
        this.activity = activity;
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        expressAd = new NativeExpressAD(activity, adSize, AdPositionCodes.gdtFeedCode, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                callback.onAdError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // A render failure is reported with the fixed code 2 and a fixed message rather
                // than an SDK error.
                callback.onAdError(2, "渲染失败");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                callback.onAdShown();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adViewList) {
                Log.i(logTag, "onADLoaded: " + adViewList.size());
                // The old view is destroyed and the container is made visible and emptied, so only
                // the new view shows.
                if (expressAdView != null) {
                    expressAdView.destroy();
                }
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // Only the first view is used, matching the single ad requested by loadAD(1).
                expressAdView = adViewList.get(0);
                if (expressAdView.getBoundData().getAdPatternType() == 2) {
                    expressAdView.setMediaListener(mediaListener);
                }
                // Load success is reported before the view is attached and rendered; onAdShown
                // arrives separately through onRenderSuccess.
                callback.onAdLoadSuccess();
                container.addView(expressAdView);
                expressAdView.render();
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                callback.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i(logTag, "onADClosed");
                // The container is emptied and hidden only when it still has children, but
                // onAdCompleted is reported in every case.
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
                callback.onAdCompleted();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {

            }
        });
        // Video settings come from the launching activity's intent extras; when buildVideoOption
        // returns null, no video option is set on the ad.
        Intent intent = activity.getIntent();
        final VideoOption videoOption = buildVideoOption(intent);
        if (videoOption != null) {
            expressAd.setVideoOption(videoOption);
        }
        expressAd.loadAD(1);
    }

    /**
     * Returns null when the intent is null or its noneOptionKey extra is true. Otherwise each
     * missing extra takes the default given here: an intent with no extras yields autoplay policy
     * 1, muted autoplay, a cover image, a progress bar and an enabled detail page, with user
     * control off.
     */
    public static VideoOption buildVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption videoOption = null;
        if (!intent.getBooleanExtra(AdConstants.noneOptionKey, false)) {
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            videoOptionBuilder.setAutoPlayPolicy(intent.getIntExtra(AdConstants.networkKey,
                    1));
            videoOptionBuilder.setAutoPlayMuted(intent.getBooleanExtra(AdConstants.muteKey, true));// 开启自动播放时的静音设置
            videoOptionBuilder.setDetailPageMuted(intent.getBooleanExtra(AdConstants.detailPageMutedKey, false));// 开启视频详情页的声音
            videoOptionBuilder.setNeedCoverImage(intent.getBooleanExtra(AdConstants.needCoverKey, true));// 控制是否需要隐藏封面
            videoOptionBuilder.setNeedProgressBar(intent.getBooleanExtra(AdConstants.needProgressKey, true));// 控制是否需要展示Media自带的进度条
            videoOptionBuilder.setEnableDetailPage(intent.getBooleanExtra(AdConstants.enableDetailPageKey, true));// 控制视频是否可点击进入详情页
            videoOptionBuilder.setEnableUserControl(intent.getBooleanExtra(AdConstants.enableUserControlKey, false));// 控制用户是否可以自定义视频播放状态
            videoOption = videoOptionBuilder.build();
        }
        return videoOption;
    }


}
