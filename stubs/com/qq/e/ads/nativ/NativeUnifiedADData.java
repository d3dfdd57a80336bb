/*
 * Stand-in for Tencent GDT ad SDK's NativeUnifiedADData (not served): one native ad's data and
 * its binding to the app's views.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares only part of the SDK's interface, which also offers methods such as getImgUrl for the
 * ad's image URLs.
 */
public interface NativeUnifiedADData {
    Map<String, Object> ext = new HashMap<>();

    String getTitle();

    String getDesc();

    String getIconUrl();

    int getAdPatternType();

    String getCTAText();

    boolean isAppAd();

    boolean isWeChatCanvasAd();

    int getAppStatus();

    int getProgress();

    int getPictureWidth();

    int getPictureHeight();

    String getECPMLevel();

    int getVideoDuration();

    int getVideoCurrentPosition();

    boolean isSkippable();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickableViews, List<View> customClickableViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void bindCTAViews(List<View> views);

    void resume();

    void destroy();
}
