/*
 * Stand-in for vivo ad SDK's VivoNativeAd (not served): a load delivers placeholder responses
 * (material mode 1, a title and a description, no images to fetch) a moment later; a click on a
 * registered view reports onClick; an empty position id gives onNoAD.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Placeholders;

/**
 * Unlike the real SDK, nothing is fetched over a network. Each load builds params.adCount
 * identical responses, so 3 gives three ads and 0 hands onADLoaded an empty list. The activity is
 * ignored. The two bind methods do nothing, getAdLogo is null, and the image URLs are three empty
 * strings. registerView ignores the video view and reports onAdShow at once.
 */
public class VivoNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (Placeholders.noPosId(params.positionId)) {
            handler.postDelayed(() -> listener.onNoAD(new AdError(Placeholders.NO_AD_CODE, Placeholders.NO_AD_MSG)),
                    Placeholders.LOAD_MILLIS);
            return;
        }
        handler.postDelayed(() -> {
            List<NativeResponse> ads = new ArrayList<>();
            for (int i = 0; i < params.adCount; i++) {
                ads.add(new PlaceholderResponse());
            }
            listener.onADLoaded(ads);
        }, Placeholders.LOAD_MILLIS);
    }

    private class PlaceholderResponse implements NativeResponse {
        public String getTitle() {
            return "Placeholder ad";
        }

        public String getDesc() {
            return "A stand-in native ad";
        }

        public String getIconUrl() {
            return "";
        }

        public List<String> getImgUrl() {
            return Arrays.asList("", "", "");
        }

        public int[] getImgDimensions() {
            return new int[]{1280, 720};
        }

        public int getMaterialMode() {
            return 1;
        }

        public int getAdType() {
            return 1;
        }

        public int getAPPStatus() {
            return 0;
        }

        public Bitmap getAdLogo() {
            return null;
        }

        public String getAdMarkUrl() {
            return "";
        }

        public String getAdMarkText() {
            return "广告";
        }

        public String getAdTag() {
            return "";
        }

        public void bindPrivacyView(FrameLayout.LayoutParams layoutParams) {
        }

        public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        }

        public void registerView(VivoNativeAdContainer container, View clickView) {
            registerView(container, clickView, null);
        }

        public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            View.OnClickListener click = v -> listener.onClick(this);
            container.setOnClickListener(click);
            if (clickView != null) {
                clickView.setOnClickListener(click);
            }
            listener.onAdShow(this);
        }
    }
}
