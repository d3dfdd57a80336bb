/*
 * Stand-in for vivo ad SDK's banner (not served): a load hands a placeholder view to onAdReady a
 * moment later, and a click on it reports onAdClick; an empty position id gives onAdFailed.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import standin.Placeholders;

public class UnifiedVivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (Placeholders.noPosId(params.getPositionId())) {
            handler.postDelayed(() -> listener.onAdFailed(new VivoAdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            listener.onAdReady(Placeholders.view(activity, v -> listener.onAdClick()));
            listener.onAdShow();
        }, Placeholders.LOAD_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
