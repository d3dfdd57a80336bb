/*
 * Stand-in for Tencent GDT ad SDK's UnifiedInterstitialAD (not served): a load renders a moment
 * later; a show plays for PLAY_MILLIS, then closes; an empty position id gives onNoAD.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import standin.Placeholders;

/**
 * Runs on main-looper timers instead of fetching ads over the network as the SDK does. isValid is
 * true only from a successful load to the next show or destroy, and close drops any callbacks
 * still pending.
 */
public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        }, Placeholders.LOAD_MILLIS);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        }, Placeholders.PLAY_MILLIS);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        valid = false;
        handler.removeCallbacksAndMessages(null);
    }
}
