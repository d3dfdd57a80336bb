/*
 * Shows a feed ad from the ADSDK inside a container view, and scales a design-space height to the
 * device screen. init must run first: it stores the activity and container in static fields that
 * showFeedAd2 and toScreenHeight read, and it hides the container. showFeedAd2 shows the ad when
 * AdState reports the SDK initialized; otherwise it only starts initialization, and a later call
 * shows the ad. Once the ad is shown, its callback sets the visibility of the extra layout and the
 * container from XcXxlActivity.selfBannerActive.
 */
package com.lanrodex.xcxxl.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xcxxl.comm.AdState;
import com.lanrodex.xcxxl.vivo.XcXxlActivity;

public class FeedAds {
    private static final String TAG = "FeedAds";
    /**
     * Set by init. toScreenHeight reads its resources, so it fails if init has not run.
     */
    private static XcXxlActivity activity;
    private static ViewGroup container;
    private static boolean ready;

    public FeedAds() {
    }

    public static void init(XcXxlActivity context, ViewGroup feedContainer) {
        activity = context;
        container = feedContainer;
        // The container starts hidden. Within this class only onAdShown changes its visibility
        // again, and only to GONE.
        container.setVisibility(View.GONE);
    }

    /**
     * Shows the feed ad. If the SDK is not yet initialized, it only starts initialization and
     * shows nothing on this call. Any exception, including one from toScreenHeight before init, is
     * caught and printed, so the caller gets no signal of failure.
     */
    public static void showFeedAd2(final LinearLayout feedLayout) {
        try {
            if (AdState.isAdInitSuccess()) {
                // 500 is measured in the 1280-pixel design height and is passed as the ad height;
                // on a 1920-pixel-high screen it becomes 750.
                int height = toScreenHeight(500);

                ADSDK.getInstance().showFeedAd(activity, "GroupIndex", container, -1, height, new ADCallback() {
                    @Override
                    public void onRewarded() {
                        Log.d(TAG, "Addebug---Native---onRewarded---");
                    }
                    @Override
                    public void onAdShown() {
                        Log.d(TAG, "Addebug---Native---onAdShown---");
                        // selfBannerActive decides the outcome. If it is true, feedLayout is
                        // revealed. If it is false, both feedLayout and the ad container are
                        // hidden right after the ad reports it was shown.
                        if(XcXxlActivity.selfBannerActive){
                            if(feedLayout != null){
                                feedLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            if(feedLayout != null)
                                feedLayout.setVisibility(View.GONE);

                            if(container != null)
                                container.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "Addebug---Native---onAdClicked---");
                    }
                    @Override
                    public void onAdCompleted() {
                        Log.d(TAG, "Addebug---Native---onAdCompleted---");
                    }
                    @Override
                    public void onAdVideoNoCompleteClosed() {
                        Log.d(TAG, "Addebug---Native---onAdVideoNoCompleteClosed---");
                    }
                    @Override
                    public void onAdError(int code, String msg) {
                        Log.d(TAG, "Addebug---Native---onAdError---code,msg: " + code + " " + msg);
                    }
                    @Override
                    public void onAdLoadSuccess() {
                        Log.d(TAG, "Addebug---Native---onAdLoadSuccess---");
                    }
                    @Override
                    public void onAdLoadFail(int code, String msg) {
                        Log.d(TAG, "Addebug---Native---onAdLoadFail---code,msg: " + code + " " + msg);
                    }
                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Addebug---Native---onAdClose---");
                    }
                });

            } else {
                try {
                    // Success only sets the AdState flag and nothing is retried, so the ad appears
                    // on the first showFeedAd2 call after init completes. On error the flag stays
                    // false, and the next call tries init again.
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
                        @Override
                        public void onAdError(String msg) {
                            Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--onAdError-msg: " + msg);
                        }
                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--onAdSuccess--");
                            AdState.setAdInitSuccess(true);
                        }
                    });
                } catch (Exception ex) {
                    Log.d("cocos2d-x debug info", "Addebug---Native--ADSDK-init--Exception--e: " + ex.toString());
                    ex.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Converts a height from the 1280-pixel design height to device pixels using the activity's
     * display metrics. Width and dpi are read only for the log.
     */
    public static int toScreenHeight(int num) {
        Log.d("cocos2d-x debug info", "Addebug---Native-----CoordinateTransformation----num: num = " + num);

        int h = num;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth  = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int dpi = dm.densityDpi;
        Log.d("cocos2d-x debug info", "Addebug---Native-----AddNativeAdShow: screenWidth = " +screenWidth +" screenHeight = " +screenHeight+ "  dpi = " +dpi);

        int defaultHeight = 1280;

        // scale from the 1280-pixel design height to the real screen height
        h = (int)((((double)h / (double)defaultHeight) * (double)screenHeight));
        Log.d("cocos2d-x debug info", "Addebug---Native-----AddNativeAdShow----1111aaa: h = " + h);

        // The cast truncates. For example, 500 on a 2340-pixel screen gives 914.0625, which is
        // returned as 914.
        return h;

    }
}
