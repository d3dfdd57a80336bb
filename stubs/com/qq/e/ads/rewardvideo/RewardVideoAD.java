/*
 * Stand-in for Tencent GDT ad SDK's RewardVideoAD (not served): a load is cached a moment later;
 * showAD plays for PLAY_MILLIS, rewards, completes and closes; an empty position id gives onError.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.Placeholders;

/**
 * Callbacks come only from main-looper timers, not from a network fetch as in the real SDK. The
 * Context is ignored, and showAD plays even if loadAD never finished or failed.
 */
public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onError(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            expireTimestamp = SystemClock.elapsedRealtime() + Placeholders.EXPIRE_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        }, Placeholders.LOAD_MILLIS);
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onReward(new HashMap<String, Object>());
            listener.onVideoComplete();
            listener.onADClose();
        }, Placeholders.PLAY_MILLIS);
    }
}
