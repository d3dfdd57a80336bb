/*
 * Stand-in for Tencent GDT ad SDK's NativeExpressADView (not served): render puts a placeholder
 * in this view a moment later, and a click on it reports onADClicked.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import standin.Placeholders;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        handler.postDelayed(() -> {
            addView(Placeholders.view(getContext(), v -> listener.onADClicked(this)));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }, Placeholders.LOAD_MILLIS);
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    /**
     * Ignored here: the placeholder has no video, so no video callbacks ever fire, unlike the real
     * SDK.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /** The placeholder's data: an image ad (pattern type 1). */
    public static class BoundData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
