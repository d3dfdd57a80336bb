/*
 * Stand-in for Tencent GDT ad SDK's UnifiedBannerView (not served): a load puts a placeholder in
 * this view a moment later, and a click on it reports onADClicked; an empty position id gives
 * onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.Placeholders;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            removeAllViews();
            addView(Placeholders.view(getContext(), v -> listener.onADClicked()));
            listener.onADReceive();
            listener.onADExposure();
        }, Placeholders.LOAD_MILLIS);
    }
}
