/*
 * Stand-in for Tencent GDT ad SDK's NativeUnifiedAD (not served): loadData delivers placeholder
 * ads (pattern type 1, a title and a description) a moment later; a click on a bound view reports
 * onADClicked; an empty position id gives onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholders;

/**
 * Serves placeholder ads on main-looper timers rather than over the network as the SDK does, and
 * loads no media: bindImageViews paints each ImageView one flat color, and bindMediaView plays
 * nothing but reports start and, PLAY_MILLIS later, completion. getVideoCurrentPosition stays 0.
 * bindAdToView ignores the container and the params; it wires clicks on both view lists and
 * reports exposure on the next loop pass to whatever event listener is set by then.
 */
public class NativeUnifiedAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        if (Placeholders.noPosId(posId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new PlaceholderData());
            }
            listener.onADLoaded(ads);
        }, Placeholders.LOAD_MILLIS);
    }

    private static class PlaceholderData implements NativeUnifiedADData {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private NativeADEventListener eventListener;

        public String getTitle() {
            return "Placeholder ad";
        }

        public String getDesc() {
            return "A stand-in native ad";
        }

        public String getIconUrl() {
            return "";
        }

        public int getAdPatternType() {
            return 1;
        }

        public String getCTAText() {
            return "";
        }

        public boolean isAppAd() {
            return false;
        }

        public boolean isWeChatCanvasAd() {
            return false;
        }

        public int getAppStatus() {
            return 0;
        }

        public int getProgress() {
            return 0;
        }

        public int getPictureWidth() {
            return 1280;
        }

        public int getPictureHeight() {
            return 720;
        }

        public String getECPMLevel() {
            return "";
        }

        public int getVideoDuration() {
            return (int) Placeholders.PLAY_MILLIS;
        }

        public int getVideoCurrentPosition() {
            return 0;
        }

        public boolean isSkippable() {
            return true;
        }

        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                                 List<View> clickableViews, List<View> customClickableViews) {
            bindCTAViews(clickableViews);
            bindCTAViews(customClickableViews);
            handler.post(() -> {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            });
        }

        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
            for (ImageView imageView : imageViews) {
                imageView.setImageDrawable(new ColorDrawable(Color.rgb(0x3F, 0x51, 0xB5)));
            }
        }

        public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
            handler.post(listener::onVideoStart);
            handler.postDelayed(listener::onVideoCompleted, Placeholders.PLAY_MILLIS);
        }

        public void bindCTAViews(List<View> views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    });
                }
            }
        }

        public void resume() {
        }

        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
