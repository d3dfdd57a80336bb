/*
 * Loads one native unified ad through NativeUnifiedAD and lays it out as a banner inside a
 * container supplied by the caller. It reports shown, clicked, error and completion events to an
 * ADCallback. loadAd empties the container, inflates the banner layout by resource name, finds its
 * views in initViews and requests one ad. When data arrives, the view is added to the container at
 * a size taken from the screen width, and the data is posted to UiHandler, which calls bindAdData.
 * bindAdData chooses views by the ad's pattern type through bindAdContent, registers clicks, binds
 * images or video, and keeps the action button label current through updateButtonText. Views,
 * callback and the current ad are fields of one shared instance, so each load replaces the
 * previous ones.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConstants;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NativeUnifiedAdManager {

    private static NativeUnifiedAdManager instance;

    private static final int MSG_AD_LOADED = 0;
    private static final String logTag = "GDTNativeExpressAd";
    private static final int STATE_READY = 1;
    private static final int STATE_VISIBLE = 1;
    private ADCallback callback;
    /**
     * The container passed to loadAd; the close button empties and hides it.
     */
    private ViewGroup parentContainer;
    /**
     * Inflated banner layout; it is not attached to parentContainer until onADLoaded receives
     * data.
     */
    private View adView;
    private Button downloadButton;
    private LinearLayout threeImgContainer;
    private ImageButton closeButton;


    private Activity activity;
    private MediaView mediaView;
    private ImageView posterImage;
    private NativeAdContainer adContainer;
    private NativeUnifiedAD unifiedAd;
    /**
     * Most recently loaded ad data; it is destroyed at the start of the next loadAd and when the
     * close button is pressed.
     */
    private NativeUnifiedADData currentAd;
    /**
     * AQuery scoped to the native_ad_container view; bindAdContent uses it to set the logo, title,
     * description and poster by resource id.
     */
    private AQuery adQuery;

    /**
     * Lazily creates one shared manager on the first call and returns it afterwards, so the views
     * and callback from the last loadAd stay in its fields.
     */
    public static NativeUnifiedAdManager getInstance() {
        if (instance == null) {
            instance = new NativeUnifiedAdManager();
        }
        return instance;
    }

    /**
     * Order matters here. The layout must be inflated before initViews, which looks up child views
     * inside adView, and those views must exist before the visibility calls below. Inflating with
     * attachToRoot false keeps the container empty until an ad actually loads.
     */
    public void loadAd(Activity activity, ViewGroup container, int showCloseButton, ADCallback adCallback) {
        callback = adCallback;
        this.activity = activity;
        parentContainer = container;
        parentContainer.removeAllViews();
        parentContainer.setVisibility(View.VISIBLE);
        adView = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("gdt_native_unified_ad_banner", "layout", activity.getPackageName()), parentContainer, false);
        initViews();
        unifiedAd = new NativeUnifiedAD(activity, AdPositionCodes.gdtBannerCode, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> dataList) {
                // A null or empty list does nothing: no view is added and no callback fires.
                if (dataList != null && dataList.size() > 0) {
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    // The banner spans the screen width, and its height is that width divided by
                    // 6.4 and rounded. For example, 1080 px wide gives 168.75, so the height is
                    // 169 px.
                    container.addView(adView, new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f)));
                    // Binding is posted through uiHandler instead of being done here, so it runs
                    // on the thread whose Looper the handler was created with.
                    Message message = Message.obtain();
                    message.what = MSG_AD_LOADED;
                    currentAd = dataList.get(0);
                    message.obj = currentAd;
                    uiHandler.sendMessage(message);

                }
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // The previous ad is destroyed after the new NativeUnifiedAD is built but before loading
        // starts; onADLoaded then stores the new ad in currentAd.
        if (currentAd != null) {
            currentAd.destroy();
        }
        adContainer.setVisibility(View.VISIBLE);
        if (closeButton != null) {
            // Only the value 1 shows the close button; any other value hides it.
            if (showCloseButton == 1) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
        unifiedAd.loadData(1);
    }


    /**
     * Every id is resolved by name with getIdentifier against the host app's package, so the
     * layout and ids must exist under these names in that package.
     */
    private void initViews() {
        mediaView = adView.findViewById(activity.getResources().getIdentifier("gdt_media_view", "id", activity.getPackageName()));
        posterImage = adView.findViewById(activity.getResources().getIdentifier("img_poster", "id", activity.getPackageName()));
        downloadButton = adView.findViewById(activity.getResources().getIdentifier("btn_download", "id", activity.getPackageName()));
        adContainer = adView.findViewById(activity.getResources().getIdentifier("native_ad_container", "id", activity.getPackageName()));
        adQuery = new AQuery(adView.findViewById(activity.getResources().getIdentifier("native_ad_container", "id", activity.getPackageName())));
        threeImgContainer = adView.findViewById(activity.getResources().getIdentifier("native_3img_ad_container", "id",
                activity.getPackageName()));
        closeButton = adView.findViewById(activity.getResources().getIdentifier("close_button", "id", activity.getPackageName()));
        // onAdCompleted is reported before parentContainer is emptied, so the callback runs while
        // the banner is still attached.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                if (currentAd != null) {
                    currentAd.destroy();
                }
                callback.onAdCompleted();
                parentContainer.removeAllViews();
                parentContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from UiHandler after onADLoaded has added the view. bindAdContent first sets
     * visibility and text, and onAdShown is reported before the ad is bound to its views.
     */
    private void bindAdData(final NativeUnifiedADData adData) {
        bindAdContent(adData);
        callback.onAdShown();
        List<View> clickableViews = new ArrayList<>();
        ArrayList<View> customClickViews = new ArrayList<>();
        // The download button is always clickable. Pattern types 1 and 4 also add the poster, and
        // type 3 adds the three-image container; each of these also gets image views to fill.
        clickableViews.add(downloadButton);
        List<ImageView> imageViews = new ArrayList<>();
        if (adData.getAdPatternType() == 1 || adData.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
            imageViews.add(posterImage);
        } else if (adData.getAdPatternType() == 3) {
            clickableViews.add(threeImgContainer);
            imageViews.add(threeImgContainer.findViewById(activity.getResources().getIdentifier("img_1", "id", activity.getPackageName())));
            imageViews.add(threeImgContainer.findViewById(activity.getResources().getIdentifier("img_2", "id", activity.getPackageName())));
            imageViews.add(threeImgContainer.findViewById(activity.getResources().getIdentifier("img_3", "id", activity.getPackageName())));
        }
        // customClickViews stays empty, so only the views gathered above are registered as
        // clickable.
        adData.bindAdToView(activity, adContainer, null, clickableViews, customClickViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(logTag, "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
                Log.d(logTag, "onADClicked: " + " clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                callback.onAdError(error.getErrorCode(), error.getErrorMsg());
                Log.d(logTag, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(logTag, "onADStatusChanged: " + "");
                // The button label is refreshed on each status change, for example to show
                // download progress.
                updateButtonText(downloadButton, adData);
            }
        });
        // Patterns 1, 3 and 4 always have image views here, so only pattern 2 reaches the video
        // branch; any other pattern binds neither images nor video.
        if (!imageViews.isEmpty()) {
            adData.bindImageViews(imageViews, 0);
        } else if (adData.getAdPatternType() == 2) {
            // Asks UiHandler to hide the poster and show the media view. Because this is a message
            // sent from inside handleMessage, it is handled only after this method returns.
            uiHandler.sendEmptyMessage(STATE_VISIBLE);
            Intent intent;

            intent = activity.getIntent();
            // Uses the same intent-driven settings as the express feed; a null option is passed
            // straight to bindMediaView.
            VideoOption videoOption = buildVideoOption(intent);
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(logTag, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(logTag, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(logTag, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(logTag, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(logTag, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(logTag, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(logTag, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(logTag, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(logTag, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(logTag, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(logTag, "onVideoClicked");
                }
            });
        }
        // Logs through currentAd, which onADLoaded set to this same object before posting it.
        Log.d(logTag, "isSkippable : " + currentAd.isSkippable());
        updateButtonText(downloadButton, adData);

    }

    /**
     * Sets up the layout for the ad's pattern type. Types 1 and 2 share one branch that shows the
     * media view only for type 2, and any other type leaves the views as they are.
     */
    private void bindAdContent(NativeUnifiedADData data) {
        switch (data.getAdPatternType()) {
            case 1:
            case 2:
                updateLayoutForPattern(false);
                mediaView.setVisibility(data.getAdPatternType() == 2 ? View.VISIBLE : View.GONE);
                posterImage.setVisibility(View.VISIBLE);
                adQuery.id(activity.getResources().getIdentifier("img_logo", "id", activity.getPackageName())).image(data.getIconUrl(), false, true);
                adQuery.id(activity.getResources().getIdentifier("text_title", "id", activity.getPackageName())).text(data.getTitle());
                adQuery.id(activity.getResources().getIdentifier("text_desc", "id", activity.getPackageName())).text((data.getDesc()));
                break;
            case 4:
                // Pattern 4 clears the poster through AQuery and shows it for the image that
                // bindAdData registers there, with the icon as logo.
                adQuery.id(activity.getResources().getIdentifier("img_poster", "id", activity.getPackageName())).clear();
                adQuery.id(activity.getResources().getIdentifier("img_logo", "id", activity.getPackageName())).image(data.getIconUrl(), false, true);
                adQuery.id(activity.getResources().getIdentifier("text_title", "id", activity.getPackageName())).text(data.getTitle());
                adQuery.id(activity.getResources().getIdentifier("text_desc", "id", activity.getPackageName())).text((data.getDesc()));
                posterImage.setVisibility(View.VISIBLE);
                updateLayoutForPattern(false);
                mediaView.setVisibility(View.GONE);
                break;
            // Three-image ads hide the poster and media view and load no logo;
            // updateLayoutForPattern(true) shows the image row and makes the logo invisible.
            case 3:
                adQuery.id(activity.getResources().getIdentifier("text_title", "id", activity.getPackageName())).text(data.getTitle());
                adQuery.id(activity.getResources().getIdentifier("text_desc", "id", activity.getPackageName())).text((data.getDesc()));
                updateLayoutForPattern(true);
                posterImage.setVisibility(View.GONE);
                mediaView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * The logo becomes INVISIBLE rather than GONE, so it keeps its space, while the three-image
     * container is removed from the layout entirely when it is not used.
     */
    private void updateLayoutForPattern(boolean isThreeImages) {
        adView.findViewById(activity.getResources().getIdentifier("img_logo", "id", activity.getPackageName())).setVisibility(isThreeImages ? View.INVISIBLE : View.VISIBLE);
        adView.findViewById(activity.getResources().getIdentifier("native_3img_ad_container", "id", activity.getPackageName())).setVisibility(isThreeImages ? View.VISIBLE : View.GONE);
    }


    /**
     * Built by the no-argument Handler constructor while the instance is constructed, so it uses
     * the Looper of the thread that first calls getInstance.
     */
    private UiHandler uiHandler = new UiHandler();

    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // MSG_AD_LOADED (0) binds the ad carried in obj, and STATE_VISIBLE (1) swaps the
            // poster for the video view; the distinct values keep the two cases apart.
            switch (msg.what) {
                case MSG_AD_LOADED:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    Log.d(logTag, String.format(Locale.getDefault(), "(pic_width,pic_height) = " +
                                    "(%d , %d)",
                            ad.getPictureWidth(),
                            ad.getPictureHeight()));
                    bindAdData(ad);
                    Log.d(logTag, "eCPMLevel = " + ad.getECPMLevel() + " , videoDuration = " + ad.getVideoDuration());
                    break;
                case STATE_VISIBLE:
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * WeChat canvas ads are checked first and return early. Other non-app ads get a fixed label,
     * and app ads choose one from getAppStatus. Status 4 shows progress, so getProgress() of 42
     * gives "42%". Statuses 0 and 32 share one label, and unknown statuses fall back to the
     * non-app label.
     */
    static void updateButtonText(Button button, NativeUnifiedADData data) {
        if (data.isWeChatCanvasAd()) {
            button.setText("去微信看看");
            return;
        }

        if (!data.isAppAd()) {
            button.setText("浏览");
        } else {
            switch (data.getAppStatus()) {
                case 0:
                    button.setText("下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 4:
                    button.setText(data.getProgress() + "%");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                case 32:
                    button.setText("下载");
                    break;
                default:
                    button.setText("浏览");
                    break;
            }
        }
    }

    /**
     * Identical to NativeExpressFeedManager.buildVideoOption: it returns null for a null intent or
     * a true noneOptionKey extra, and otherwise builds a VideoOption from the extras, using the
     * defaults given here.
     */
    public static VideoOption buildVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption videoOption = null;
        if (!intent.getBooleanExtra(AdConstants.noneOptionKey, false)) {
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            videoOptionBuilder.setAutoPlayPolicy(intent.getIntExtra(AdConstants.networkKey,
                    1));
            videoOptionBuilder.setAutoPlayMuted(intent.getBooleanExtra(AdConstants.muteKey, true));// 开启自动播放时的静音设置
            videoOptionBuilder.setDetailPageMuted(intent.getBooleanExtra(AdConstants.detailPageMutedKey, false));// 开启视频详情页的声音
            videoOptionBuilder.setNeedCoverImage(intent.getBooleanExtra(AdConstants.needCoverKey, true));// 控制是否需要隐藏封面
            videoOptionBuilder.setNeedProgressBar(intent.getBooleanExtra(AdConstants.needProgressKey, true));// 控制是否需要展示Media自带的进度条
            videoOptionBuilder.setEnableDetailPage(intent.getBooleanExtra(AdConstants.enableDetailPageKey, true));// 控制视频是否可点击进入详情页
            videoOptionBuilder.setEnableUserControl(intent.getBooleanExtra(AdConstants.enableUserControlKey, false));// 控制用户是否可以自定义视频播放状态
            videoOption = videoOptionBuilder.build();
        }
        return videoOption;
    }

}
