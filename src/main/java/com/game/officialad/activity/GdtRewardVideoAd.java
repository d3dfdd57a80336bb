/*
 * Loads and shows GDT rewarded video ads through a shared instance, forwarding show, reward,
 * click, completion, close and error events to an ADCallback. preload fetches an ad ahead of time
 * and sets pendingShow once its video is cached with more than a second left before expiry. showAd
 * then either shows that preloaded ad at once or creates a new ad whose listener shows it as soon
 * as its video is cached. Each new ad is stored in the rewardVideoAD field, and the showAd
 * listeners act on that field rather than on the object they were created with.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.game.officialad.config.AdPositionCodes;
import com.game.officialad.callback.ADCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

/**
 * 激励视频广告
 */
public class GdtRewardVideoAd {

    private static final String LOG_TAG = "RewardVideoActivity";

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static GdtRewardVideoAd instance;

    /**
     * Replaced by each new load in showAd and preload; listeners read this field when their video
     * is cached.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Set at the start of every showAd call; the preload listener reads it when its ad plays, so a
     * preloaded ad reports to whichever callback the latest showAd supplied.
     */
    private ADCallback callback;

    /**
     * Set only by preload's onError and never read.
     */
    private int errorCode = -1;
    private String errorMessage = null;


    public static GdtRewardVideoAd getInstance() {
        if (instance == null) {
            instance = new GdtRewardVideoAd();
        }
        return instance;
    }

    public GdtRewardVideoAd() {

    }


    /**
     * Set to true only by the preload listener, once its own ad is cached and not near expiry;
     * showAd clears it on its next call, whichever branch it takes.
     */
    private boolean pendingShow = false;

    /**
     * 预加载的广告未展示且未过期时直接展示，否则重新拉取广告并在缓存完成后展示
     */
    public void showAd(final Activity activity, final ADCallback adCallback) {
        // Stored before any showAD call, because a preloaded ad's listener reads this field rather
        // than adCallback.
        this.callback = adCallback;
        if (pendingShow) {
            pendingShow = false;
            // The preloaded ad is reused only if it has not been shown and its expiry is more than
            // 1000 ms away. With an expire timestamp of 60000 it is shown while elapsedRealtime is
            // below 59000; from 59000 on, a new ad is fetched instead.
            if (!rewardVideoAD.hasShown()) {
                long delta = 1000;
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    // A replacement ad is shown from its own onVideoCached, so the caller waits
                    // for the download instead of getting an immediate show.
                    rewardVideoAD = new RewardVideoAD(activity, AdPositionCodes.gdtRewardVideoCode, new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            adCallback.onAdLoadSuccess();
                        }

                        @Override
                        public void onVideoCached() {
                            Log.i(LOG_TAG, "onVideoCached");
                            // If the cached ad was already shown or is within a second of expiry,
                            // loadAD runs again on the same object, and the check repeats on the
                            // next cache.
                            if (!rewardVideoAD.hasShown()) {
                                long delta = 1000;
                                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                                    rewardVideoAD.showAD();
                                } else {
                                    rewardVideoAD.loadAD();
                                }
                            } else {
                                rewardVideoAD.loadAD();
                            }
                        }

                        @Override
                        public void onADShow() {
                            adCallback.onAdShown();
                            Log.i(LOG_TAG, "onADShow");
                        }

                        @Override
                        public void onADExpose() {
                            Log.i(LOG_TAG, "onADExpose");
                        }

                        @Override
                        public void onReward(Map map) {
                            adCallback.onRewarded();
                            Log.i(LOG_TAG, "onReward");
                        }

                        @Override
                        public void onADClick() {
                            adCallback.onAdClicked();
                            Log.i(LOG_TAG, "onADClick");
                        }

                        @Override
                        public void onVideoComplete() {
                            adCallback.onAdCompleted();
                            Log.i(LOG_TAG, "onVideoComplete");
                        }

                        @Override
                        public void onADClose() {
                            adCallback.onAdClose();
                            Log.i(LOG_TAG, "onADClose");
                        }

                        @Override
                        public void onError(AdError adError) {
                            adCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                            Log.i(LOG_TAG, "onError, adError=" + String.format(Locale.getDefault(),
                                    "onError, error code: %d, error msg: %s",
                                    adError.getErrorCode(),
                                    adError.getErrorMsg()));
                        }
                    });
                    rewardVideoAD.loadAD();
                }
            } else {
                // An already shown preloaded ad is not reused; a new one is loaded and shown once
                // cached.
                rewardVideoAD = new RewardVideoAD(activity, AdPositionCodes.gdtRewardVideoCode, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        adCallback.onAdLoadSuccess();
                    }

                    @Override
                    public void onVideoCached() {
                        Log.i(LOG_TAG, "onVideoCached");
                        if (!rewardVideoAD.hasShown()) {
                            long delta = 1000;
                            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                                rewardVideoAD.showAD();
                            } else {
                                rewardVideoAD.loadAD();
                            }
                        } else {
                            rewardVideoAD.loadAD();
                        }
                    }

                    @Override
                    public void onADShow() {
                        adCallback.onAdShown();
                        Log.i(LOG_TAG, "onADShow");
                    }

                    @Override
                    public void onADExpose() {
                        Log.i(LOG_TAG, "onADExpose");
                    }

                    @Override
                    public void onReward(Map map) {
                        adCallback.onRewarded();
                        Log.i(LOG_TAG, "onReward");
                    }

                    @Override
                    public void onADClick() {
                        adCallback.onAdClicked();
                        Log.i(LOG_TAG, "onADClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        adCallback.onAdCompleted();
                        Log.i(LOG_TAG, "onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        adCallback.onAdClose();
                        Log.i(LOG_TAG, "onADClose");
                    }

                    @Override
                    public void onError(AdError adError) {
                        adCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                        Log.i(LOG_TAG, "onError, adError=" + String.format(Locale.getDefault(),
                                "onError, error code: %d, error msg: %s",
                                adError.getErrorCode(),
                                adError.getErrorMsg()));
                    }
                });
                rewardVideoAD.loadAD();
            }
            // Skips the plain load below, since the branches above have already shown an ad or
            // started loading one.
            return;
        }

        // Reached when no preloaded ad is ready: none was requested, it is not cached yet, or an
        // earlier showAd already used it. A new ad is created here, and any preload still in
        // flight is then ignored by its identity check.
        rewardVideoAD = new RewardVideoAD(activity, AdPositionCodes.gdtRewardVideoCode, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adCallback.onAdLoadSuccess();
            }

            @Override
            public void onVideoCached() {
                Log.i(LOG_TAG, "onVideoCached");
                if (!rewardVideoAD.hasShown()) {
                    long delta = 1000;
                    if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                        rewardVideoAD.showAD();
                    } else {
                        rewardVideoAD.loadAD();
                    }
                } else {
                    rewardVideoAD.loadAD();
                }
            }

            @Override
            public void onADShow() {
                adCallback.onAdShown();
                Log.i(LOG_TAG, "onADShow");
            }

            @Override
            public void onADExpose() {
                Log.i(LOG_TAG, "onADExpose");
            }

            @Override
            public void onReward(Map map) {
                adCallback.onRewarded();
                Log.i(LOG_TAG, "onReward");
            }

            @Override
            public void onADClick() {
                adCallback.onAdClicked();
                Log.i(LOG_TAG, "onADClick");
            }

            @Override
            public void onVideoComplete() {
                adCallback.onAdCompleted();
                Log.i(LOG_TAG, "onVideoComplete");
            }

            @Override
            public void onADClose() {
                adCallback.onAdClose();
                Log.i(LOG_TAG, "onADClose");
            }

            @Override
            public void onError(AdError adError) {
                adCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                Log.i(LOG_TAG, "onError, adError=" + String.format(Locale.getDefault(),
                        "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
            }
        });

        // Loading starts here; the show itself happens later, in onVideoCached.
        rewardVideoAD.loadAD();
    }


    /**
     * 预加载广告，缓存完成且未过期时标记为可直接展示
     */
    public void preload(Activity activity) {
        // Replaces any current ad. This listener never shows the ad itself; it only marks it as
        // ready. It checks its own ad, so once showAd has replaced it with a fresh load, a late
        // cache of this preload leaves the new ad alone.
        final RewardVideoAD[] preloaded = new RewardVideoAD[1];
        rewardVideoAD = new RewardVideoAD(activity, AdPositionCodes.gdtRewardVideoCode, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Load success is only printed to standard output; no callback is notified.
                System.out.println("gdt预加载成功");
            }

            @Override
            public void onVideoCached() {
                Log.i(LOG_TAG, "onVideoCached");
                if (rewardVideoAD != preloaded[0]) {
                    return;
                }
                //视频广告素材缓存成功，可在此回调后进行广告展示
                if (!rewardVideoAD.hasShown()) {
                    long delta = 1000;//过期时间预留1s缓冲，单位ms
                    if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta) {
                        // The ad is not shown here; it waits for the next showAd call, which
                        // checks expiry again before showing.
                        pendingShow = true;
                    } else {
                        // An expired or already shown preload is reloaded on the same object, so
                        // the identity check above still passes on the next cache.
                        rewardVideoAD.loadAD();
                    }
                } else {
                    rewardVideoAD.loadAD();
                }
            }

            @Override
            public void onADShow() {
                // Events are forwarded only when the callback field is set, as preload can run
                // before any showAd call has stored one.
                if (callback != null) {
                    callback.onAdShown();
                }
                Log.i(LOG_TAG, "onADShow");
            }

            @Override
            public void onADExpose() {
                Log.i(LOG_TAG, "onADExpose");
            }

            @Override
            public void onReward(Map map) {
                if (callback != null) {
                    callback.onRewarded();
                }
                Log.i(LOG_TAG, "onReward");
            }

            @Override
            public void onADClick() {
                if (callback != null) {
                    callback.onAdClicked();
                }
                Log.i(LOG_TAG, "onADClick");
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onAdCompleted();
                }
                Log.i(LOG_TAG, "onVideoComplete");
            }

            @Override
            public void onADClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
                Log.i(LOG_TAG, "onADClose");
            }

            @Override
            public void onError(AdError adError) {
                // Errors during preload are logged but not sent to any callback, and pendingShow
                // keeps its current value.
                errorCode = adError.getErrorCode();
                errorMessage = adError.getErrorMsg();
                Log.i(LOG_TAG, "onError, adError=" + String.format(Locale.getDefault(),
                        "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
            }
        });
        // The one-element array lets the listener, built inside the constructor call, compare
        // against the object the constructor returns; it is filled before loadAD, so the
        // comparison holds once callbacks arrive.
        preloaded[0] = rewardVideoAD;

        rewardVideoAD.loadAD();
    }
}
