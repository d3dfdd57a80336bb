/*
 * Stand-in for Tencent GDT ad SDK's SplashAD (not served): shows a placeholder in the container a
 * moment after fetchAndShowIn, then dismisses it after PLAY_MILLIS; an empty position id gives
 * onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.Placeholders;

/**
 * Nothing is fetched over a network, unlike the real SDK. fetchDelay is ignored, onADTick fires
 * only once with the whole PLAY_MILLIS, and getExt and getECPMLevel return fixed empty values.
 */
public class SplashAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + Placeholders.EXPIRE_MILLIS);
            container.addView(Placeholders.view(activity, v -> listener.onADClicked()));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(Placeholders.PLAY_MILLIS);
        }, Placeholders.LOAD_MILLIS);
        handler.postDelayed(listener::onADDismissed, Placeholders.LOAD_MILLIS + Placeholders.PLAY_MILLIS);
    }

    public Map<String, Object> getExt() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("clickUrl", "");
        return ext;
    }

    public String getECPMLevel() {
        return "";
    }
}
