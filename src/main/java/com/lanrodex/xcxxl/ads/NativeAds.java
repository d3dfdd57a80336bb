/*
 * Loads native ads with the vivo SDK and renders them into a LinearLayout, choosing a layout for
 * each ad by its material mode. init stores the activity and container and starts a load; the
 * static listener keeps the loaded list in nativeResponses. show clears the container, makes it
 * and the optional top and bottom layouts visible, and renders every stored response through
 * showAd, which dispatches to one builder per mode. Each builder inflates a VivoNativeAdContainer,
 * fills in text, images and the ad mark, adds it to the container and registers it with the
 * response. hide hides the views and starts the next load, so a later show can use a fresh ad.
 */
package com.lanrodex.xcxxl.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrodex.xcxxl.vivo.R;
import com.lanrodex.xcxxl.vivo.XcXxlActivity;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeAds {
    private static final String TAG = "NativeAds";
    private static XcXxlActivity activity;
    private static VivoNativeAd nativeAd;
    private static LinearLayout container;
    /**
     * Written by the listener and read by show. hide does not clear it, so show can render the
     * same ad again until a new load succeeds.
     */
    private static List<NativeResponse> nativeResponses = null;
    /**
     * Holds the video view from the most recent showVideoAd call; each video ad overwrites it.
     */
    private static NativeVideoView videoView;
    private static FrameLayout.LayoutParams logoParams;

    private static LinearLayout topLayout;
    private static LinearLayout bottomLayout;
    /**
     * "0" is the only value that makes show and hide touch topLayout. Any other value leaves
     * topLayout unchanged.
     */
    public static String adPosition = "";
    public static boolean hidden = false;

    private static boolean enabled = true;

    private static boolean autoPlay;
    /**
     * Receives SDK callbacks. Only onADLoaded changes state; the other callbacks just log.
     */
    private static NativeAdListener adListener = new NativeAdListener() {

        @Override
        public void onADLoaded(List<NativeResponse> adList) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--");
            // A null or empty list, or one whose first entry is null, is ignored, and the previous
            // responses stay.
            if (adList != null && adList.size() > 0) {
                if (adList.get(0) != null) {
                    nativeResponses = adList;
                    Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--adCount: " + adList.size());
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onNoAD: " + adError);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onClick");
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onAdShow");
        }
    };

    /**
     * Must run before any other method here, because loadAd, the ad builders and the
     * layout-parameter helpers all use the stored activity.
     */
    public static void init(XcXxlActivity context, LinearLayout layout) {
        activity = context;
        container = layout;
        reload();
    }

    /**
     * Only starts a load and does not render anything. show has to be called after onADLoaded has
     * stored the results.
     */
    public static void reload() {
        loadAd();
    }

    /**
     * If no ads are stored yet, nothing becomes visible, but the layout fields and adPosition are
     * still updated. Views are changed directly, so this must run on the UI thread.
     */
    public static void show(LinearLayout top, String position, LinearLayout bottom) {
        hidden = false;
        topLayout = top;
        adPosition = position;
        bottomLayout = bottom;
        autoPlay = true;
        Log.d("cocos2d-x debug info", "NativeAd--debug-----NativeAdShow----000");
        // hidden was just set to false above, so this test depends only on the stored responses.
        if (nativeResponses != null && nativeResponses.size() > 0 && !hidden) {
            if (adPosition.equals("0")) {
                if(topLayout != null){
                    topLayout.setVisibility(View.VISIBLE);
                }
            }

            if(bottomLayout != null){
                bottomLayout.setVisibility(View.VISIBLE);
            }

            if (container != null) {
                // Clearing first stops repeated show calls from stacking copies of the same ad
                // views.
                container.removeAllViews();
                Log.d("cocos2d-x debug info", "NativeAd--debug-----NativeAdShow--111");
                container.setVisibility(View.VISIBLE);
            }

            // Each response gets its own inflated view, appended to container in list order.
            for(NativeResponse nativeRes : nativeResponses) {
                Log.d("cocos2d-x debug info", "NativeAd--debug-----NativeAdShow--222");
                showAd(nativeRes); // 展示广告
            }
        }
    }

    /**
     * Hides the ad views rather than removing them; the next show clears them. Setting nativeAd to
     * null and loading again fetches a replacement while the ad is off screen.
     */
    public static void hide() {
        hidden = true;
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        if (adPosition.equals("0")) {
            if(topLayout != null) {
                topLayout.setVisibility(View.GONE);
            }
        }

        if(bottomLayout != null){
            bottomLayout.setVisibility(View.GONE);
        }

        nativeAd = null;
        loadAd();
        Log.d("cocos2d-x debug info", "NativeAd--debug-----NativeAdHide----");
    }

    /**
     * Requests one ad; any exception here is logged, leaving the previously stored responses in
     * place.
     */
    private static void loadAd() {
        try {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----loadAd-----");
            NativeAdParams.Builder builder = new NativeAdParams.Builder("YOUR_NATIVE_AD_POSITION_ID");
            // Requests a single ad per load.
            builder.setAdCount(1);
            builder.setUsePrivacyAndPermission(false);

            // A new VivoNativeAd is built for every load. Results arrive asynchronously at
            // adListener, not as a return value.
            nativeAd = new VivoNativeAd(activity, builder.build(), adListener);
            nativeAd.loadAd();
        } catch (Exception e) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----loadAd---e: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Used for material mode -1. It shows the title and description, plus an icon loaded
     * asynchronously by Picasso when the response has an icon URL.
     */
    private static void showNoneImageAd(NativeResponse resp) {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showNoneImageAd");

        try {
            VivoNativeAdContainer container2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_no_image, null);

            ImageView ivIcon = container2.findViewById(R.id.iv_icon);
            TextView tvTitle = container2.findViewById(R.id.tv_title);
            TextView tvDesc = container2.findViewById(R.id.tv_desc);
            tvTitle.setText(resp.getTitle());
            tvDesc.setText(resp.getDesc());
            if (!TextUtils.isEmpty(resp.getIconUrl())) {
                Picasso.with(activity).load(resp.getIconUrl()).into(ivIcon);
            }

            applyAdMark(resp, container2);

            // If container is null, the view is still registered with the response but never
            // attached to the screen.
            if (container != null) {
                container.addView(container2);
            }

            resp.registerView(container2, null, null);
        } catch (Exception exception) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showNoneImageAd---e: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * Used for material mode 3. Only the first image URL is shown, and a null or empty URL list
     * leaves the image empty.
     */
    private static void showTinyImageAd(NativeResponse resp) {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showTinyImageAd");

        try {
            final VivoNativeAdContainer container2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_tiny_image, null);

            ImageView iv_Image = container2.findViewById(R.id.iv_image);
            TextView tvTitle = container2.findViewById(R.id.tv_title);
            if(resp.getImgUrl() != null && resp.getImgUrl().size() > 0){
                if(resp.getImgUrl().get(0) != null){
                    Picasso.with(activity).load(resp.getImgUrl().get(0)).into(iv_Image);
                }
            }
            tvTitle.setText(resp.getTitle());

            applyAdMark(resp, container2);

            if (container != null) {
                container.addView(container2);
            }

            resp.registerView(container2, null, null);
        } catch (Exception exception) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showTinyImageAd---e: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * Used for material modes 4 and 5. Mode 5 picks the vertical video view from the same layout;
     * mode 4 picks the regular one.
     */
    private static void showVideoAd(NativeResponse resp) {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showVideo");

        try {
            VivoNativeAdContainer container2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_video, null);

            if (resp.getMaterialMode() == 5) {
                videoView = container2.findViewById(R.id.nvv_video_vertical);
            } else {
                videoView = container2.findViewById(R.id.nvv_video);
            }
            videoView.setVisibility(View.VISIBLE);

            Button btn_prompt = container2.findViewById(R.id.btn_install);
            TextView tvTitle = container2.findViewById(R.id.tv_title);

            tvTitle.setText(resp.getTitle());

            applyAdMark(resp, container2);

            if (container != null) {
                container.addView(container2);
            }

            // Privacy and logo views are bound before registerView, which receives the install
            // button and the chosen video view.
            resp.bindPrivacyView(createPrivacyParams());
            resp.bindLogoView(createLogoParams());
            resp.registerView(container2, btn_prompt, videoView);

            // show always sets autoPlay to true before rendering, so playback starts right after
            // the view is registered.
            if (autoPlay) {
                videoView.start();
            }

            // Every media callback is empty, so playback events are not passed on.
            videoView.setMediaListener(new MediaListener() {
                public void onVideoStart() {
                }

                public void onVideoPlay() {
                }

                public void onVideoPause() {
                }

                public void onVideoCompletion() {
                }

                public void onVideoError(VivoAdError vivoAdError) {
                }

                public void onVideoCached() {
                }
            });
        } catch (Exception exception) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showVideo---e: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * Used for material modes 2 and 6. The image height depends on the measured width, so sizing
     * and the image load wait for the first layout pass.
     */
    private static void showLargeImageAd(NativeResponse resp) {

        try {
            final VivoNativeAdContainer container2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_large_image, null);
            ImageView iv_Image = container2.findViewById(R.id.iv_image);
            ImageView ivIcon = container2.findViewById(R.id.iv_icon);
            LinearLayout ll_app_info = container2.findViewById(R.id.ll_app_info);
            TextView tvAppTitle = container2.findViewById(R.id.tv_app_title);
            Button btn_prompt = container2.findViewById(R.id.btn_install);
            TextView tvTitle = container2.findViewById(R.id.tv_title);

            container2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself first so the resizing runs once, not on
                        // every later layout. The removal method was renamed at API 16, which is
                        // why the version check is needed.
                        container2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        container2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int imgWidth = resp.getImgDimensions()[0];
                    int imgHeight = resp.getImgDimensions()[1];
                    // Keeps the image's aspect ratio at the measured width. A width of 1080 for a
                    // 1280 by 720 image gives 1080 / 1280 * 720 = 607.5, rounded to 608. The float
                    // cast avoids integer division, which would give 0 here.
                    int ivHeight = Math.round((float)iv_Image.getMeasuredWidth() / imgWidth * imgHeight);
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) iv_Image.getLayoutParams();
                    rlParams.height = ivHeight;
                    iv_Image.setLayoutParams(rlParams);

                    if (!resp.getImgUrl().isEmpty()) {
                        // fit() needs the view's final size, which is why the load happens only
                        // after the height is set.
                        Picasso.with(activity).load(resp.getImgUrl().get(0)).fit().into(iv_Image);
                    }
                }
            });

            if (!TextUtils.isEmpty(resp.getIconUrl())) {
                Picasso.with(activity).load(resp.getIconUrl()).into(ivIcon);
            }

            // Ad type 1 shows only the title line. Any other type shows the app info row with the
            // title there, and type 8 also hides the button.
            if (resp.getAdType() == 1) {
                ll_app_info.setVisibility(View.GONE);
                tvTitle.setText(resp.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
                tvAppTitle.setText(resp.getTitle());
                if (resp.getAdType() == 8) {
                    btn_prompt.setVisibility(View.GONE);
                } else {
                    applyButtonStyle(resp, btn_prompt);
                }
            }

            applyAdMark(resp, container2);

            if (container != null) {
                container.addView(container2);
            }

            resp.bindLogoView(createLogoParams());
            // Registers the container together with the button; no media view is passed.
            resp.registerView(container2, btn_prompt);
        } catch (Exception e) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showLargeImageAd---e: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Used for material mode 1. It shows three equal image slots in one row, sized and filled
     * after the first layout pass in the same way as the large-image layout.
     */
    private static void showMultiImageAd(NativeResponse resp) {
        Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showMultiImageAd");

        try {

            final VivoNativeAdContainer container2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.layout_stream_multi_image, null);
            final LinearLayout llImage = container2.findViewById(R.id.ll_multi_image);
            ImageView iv_Image = container2.findViewById(R.id.iv_image);
            ImageView iv_Image1 = container2.findViewById(R.id.iv_image1);
            ImageView iv_Image2 = container2.findViewById(R.id.iv_image2);
            LinearLayout ll_app_info = container2.findViewById(R.id.ll_app_info);
            TextView tvAppTitle = container2.findViewById(R.id.tv_app_title);
            Button btn_prompt = container2.findViewById(R.id.btn_install);

            container2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        container2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int imgWidth = resp.getImgDimensions()[0];
                    int imgHeight = resp.getImgDimensions()[1];
                    // Splits the row width, minus 2dp, into three slots. A width of 1080 px at
                    // density 3 gives (1080 - 6) / 3 = 358 px each. A 300 by 200 image then gets a
                    // height of 358 / 300 * 200 = 238.67, rounded to 239.
                    int ivWidth = (llImage.getMeasuredWidth() - dpToPx(activity, 2.0F)) / 3;
                    int ivHeight = Math.round((float)ivWidth / imgWidth * imgHeight);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_Image.getLayoutParams();
                    linearParams.width = ivWidth;
                    linearParams.height = ivHeight;
                    iv_Image.setLayoutParams(linearParams);
                    linearParams = (LinearLayout.LayoutParams) iv_Image1.getLayoutParams();
                    linearParams.width = ivWidth;
                    linearParams.height = ivHeight;
                    iv_Image1.setLayoutParams(linearParams);
                    linearParams = (LinearLayout.LayoutParams) iv_Image2.getLayoutParams();
                    linearParams.width = ivWidth;
                    linearParams.height = ivHeight;
                    iv_Image2.setLayoutParams(linearParams);
                    // An ad may bring fewer than three image URLs; the missing ones are skipped.
                    if (resp.getImgUrl().size() > 0 && !TextUtils.isEmpty(resp.getImgUrl().get(0))) {
                        Picasso.with(activity).load(resp.getImgUrl().get(0)).fit().into(iv_Image);
                    }

                    if (resp.getImgUrl().size() > 1 && !TextUtils.isEmpty(resp.getImgUrl().get(1))) {
                        Picasso.with(activity).load(resp.getImgUrl().get(1)).fit().into(iv_Image1);
                    }

                    if (resp.getImgUrl().size() > 2 && !TextUtils.isEmpty(resp.getImgUrl().get(2))) {
                        Picasso.with(activity).load(resp.getImgUrl().get(2)).fit().into(iv_Image2);
                    }

                }
            });

            // Type 1 hides the app info row. Other types put the title there and style or hide the
            // button as showLargeImageAd does, but this layout sets no separate title line.
            if (resp.getAdType() == 1) {
                ll_app_info.setVisibility(View.GONE);
            } else {
                tvAppTitle.setText(resp.getTitle());
                if (resp.getAdType() == 8) {
                    btn_prompt.setVisibility(View.GONE);
                } else {
                    applyButtonStyle(resp, btn_prompt);
                }
            }

            applyAdMark(resp, container2);

            if (container != null) {
                container.addView(container2);
            }

            resp.registerView(container2, null);
        } catch (Exception exception) {
            Log.d("cocos2d-x debug info", "NativeAd--debug-----onADLoaded--showMultiImageAd---e: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * TypedValue multiplies by the density and the cast truncates: 2.0F at density 2.625 gives
     * 5.25, returned as 5.
     */
    public static int dpToPx(Context context, float dipValue) {
        // The value is scaled by display density.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Picks the button background from the app status: 0 uses bg_install_btn, 1 uses bg_open_btn,
     * and any other value uses bg_detail_btn.
     */
    private static void applyButtonStyle(NativeResponse resp, Button btn_prompt) {
        switch(resp.getAPPStatus()) {
            case 0:
                btn_prompt.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btn_prompt.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btn_prompt.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_detail_btn));
        }

    }

    /**
     * Shows exactly one of the mark logo and the mark text. The priority is the response's logo
     * bitmap, then its mark URL loaded by Picasso, then text taken from the mark text, the ad tag
     * or, if both are empty, the built-in default.
     */
    private static void applyAdMark(NativeResponse resp, View container) {
        ImageView ivMarkLogo = container.findViewById(R.id.iv_ad_mark_logo);
        TextView tvMarkText = container.findViewById(R.id.tv_ad_mark_text);
        if (resp.getAdLogo() != null) {
            ivMarkLogo.setVisibility(View.VISIBLE);
            tvMarkText.setVisibility(View.GONE);
            ivMarkLogo.setImageBitmap(resp.getAdLogo());
        } else if (!TextUtils.isEmpty(resp.getAdMarkUrl())) {
            ivMarkLogo.setVisibility(View.VISIBLE);
            tvMarkText.setVisibility(View.GONE);
            Picasso.with(activity).load(resp.getAdMarkUrl()).into(ivMarkLogo);
        } else {
            String adMarkText = "广告";
            if (!TextUtils.isEmpty(resp.getAdMarkText())) {
                adMarkText = resp.getAdMarkText();
            } else if (!TextUtils.isEmpty(resp.getAdTag())) {
                adMarkText = resp.getAdTag();
            }

            tvMarkText.setVisibility(View.VISIBLE);
            ivMarkLogo.setVisibility(View.GONE);
            tvMarkText.setText(adMarkText);
        }

    }

    /**
     * A null response, or a material mode other than -1 and 1 to 6, renders nothing and logs
     * nothing.
     */
    private static void showAd(NativeResponse resp) {
        if (resp != null) {
            switch(resp.getMaterialMode()) {
                case -1:
                    showNoneImageAd(resp);
                    break;
                case 1:
                    showMultiImageAd(resp);
                    break;
                case 2:
                case 6:
                    showLargeImageAd(resp);
                    break;
                case 3:
                    showTinyImageAd(resp);
                    break;
                case 4:
                case 5:
                    showVideoAd(resp);
                    break;
            }
        }

    }

    /**
     * Places the privacy view 75dp from the top, at the left. Only showVideoAd binds it.
     */
    private static FrameLayout.LayoutParams createPrivacyParams() {
        FrameLayout.LayoutParams privacyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        privacyParams.topMargin = dpToPx(activity,75.0F);
        privacyParams.gravity = Gravity.TOP | Gravity.LEFT;
        return privacyParams;
    }

    /**
     * Also stores the result in the static logoParams field, replacing the previous object on each
     * call. Used by the video and large-image builders.
     */
    private static FrameLayout.LayoutParams createLogoParams() {
        logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.topMargin = dpToPx(activity,10.0F);
        logoParams.leftMargin = dpToPx(activity,10.0F);
        logoParams.gravity = Gravity.TOP | Gravity.LEFT;
        return logoParams;
    }
}
