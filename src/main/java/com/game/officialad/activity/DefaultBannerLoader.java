package com.game.officialad.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Banner loader. Each load builds a new view and listener for the activity, container and
 * callback of its call.
 */
public class DefaultBannerLoader {

    private static final String TAG = "GDTBannerAd";

    private static DefaultBannerLoader instance;
    private UnifiedBannerView bannerView;

    private FrameLayout adContainer;

    public static DefaultBannerLoader getInstance() {
        if (instance == null) {
            instance = new DefaultBannerLoader();
        }
        return instance;
    }

    public void loadBanner(final Activity activity, int positionType, final ViewGroup container, final ADCallback callback) {
        // Each call builds its own view, so the banner loads the code just picked into this call's
        // container and reports to this call's callback; its listener adds this view, not a later one.
        final UnifiedBannerView[] view = new UnifiedBannerView[1];
        bannerView = view[0] = new UnifiedBannerView(activity, AdPositionCodes.gdtBannerCode, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(final AdError error) {
                callback.onAdError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                callback.onAdLoadSuccess();
                callback.onAdShown();
                // Clearing the container first removes the banner of an earlier load.
                container.removeAllViews();
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);

                // Full screen width at a 6.4:1 ratio. For example, 1080 px wide gives a height
                // of round(168.75) = 169 px.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4f));
                // 在自定义普通Banner容器中增加广告控件。
                container.addView(view[0], params);
            }

            @Override
            public void onADClosed() {
                callback.onAdCompleted();
                container.removeAllViews();
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        hideKeyboard(activity);
        bannerView.loadAD();
    }

    //隐藏软键盘
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (null != focused) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
