/*
 * Stand-in for vivo ad SDK's UnifiedVivoRewardVideoAd (not served): a load is ready a moment
 * later; showAd plays for PLAY_MILLIS, completes, verifies the reward and closes; an empty
 * position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.Placeholders;

/**
 * Callbacks come only from main-looper timers, not from a network load as in the real SDK. Both
 * Activity arguments are ignored, showAd plays without a prior successful load, and onAdClick is
 * never called.
 */
public class UnifiedVivoRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (Placeholders.noPosId(params.getPositionId())) {
            handler.postDelayed(() -> listener.onAdFailed(new VivoAdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            listener.onAdReady();
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        }, Placeholders.LOAD_MILLIS);
    }

    public void showAd(Activity activity) {
        handler.post(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
            listener.onAdClose();
        }, Placeholders.PLAY_MILLIS);
    }
}
