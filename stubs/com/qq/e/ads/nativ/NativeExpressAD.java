/*
 * Stand-in for Tencent GDT ad SDK's NativeExpressAD (not served): loadAD delivers placeholder
 * express views a moment later; an empty position id gives onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholders;

/**
 * Builds views on main-looper timers instead of fetching ads over the network as the SDK does, and
 * ignores the ADSize and the VideoOption; a count of 0 gives an empty list.
 */
public class NativeExpressAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(final int count) {
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        }, Placeholders.LOAD_MILLIS);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> views);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
