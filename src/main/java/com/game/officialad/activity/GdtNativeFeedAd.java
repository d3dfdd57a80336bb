/*
 * Loads one unified native feed ad from the GDT SDK and places it in a caller-supplied ViewGroup,
 * reporting progress through an ADCallback. loadAndShow stores the callback and activity in fields
 * and requests a single ad. When the ad arrives, createAdView inflates the item layout and fills
 * an AdViewHolder. It then hands the holder to bindAdData, which picks the visible widgets by ad
 * pattern type and binds them to the SDK for exposure and click tracking. bindEventListeners
 * forwards clicks and errors to the stored callback and keeps the download button label current
 * through setDownloadButtonText. A single shared instance is used, so the callback, activity and
 * close-image fields hold the state of the latest call.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.game.officialad.R;
import com.game.officialad.config.AdConstants;
import com.game.officialad.config.AdPositionCodes;
import com.game.officialad.callback.ADCallback;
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

public class GdtNativeFeedAd {

    /**
     * Created lazily on the first getInstance call and reused for every later call.
     */
    private static GdtNativeFeedAd instance;
    private static final String LOG_TAG = "GDTNativeFeedAd";
    /**
     * Passed to onAdError both when the SDK returns a null or empty list and when no ad view could
     * be built.
     */
    private static final int NO_AD_ERROR_CODE = 1;

    private NativeUnifiedAD nativeAd;
    /**
     * Set by each loadAndShow call and read by the load and event listeners, so a newer call
     * redirects events of an earlier, still pending load to the newer callback.
     */
    private ADCallback callback;
    /**
     * Used by createAdView, bindAdData and the video option lookup; it is only set by loadAndShow,
     * so createAdView depends on that call having run first.
     */
    private Activity activity;
    private AQuery aQuery;
    /**
     * Written by createAdView for the view it just inflated, and picked up by onADLoaded right
     * after that call to attach the close handler.
     */
    private ImageView dislikeCloseImage;

    public static GdtNativeFeedAd getInstance() {
        if (instance == null) {
            instance = new GdtNativeFeedAd();
        }
        return instance;
    }

    /**
     * Starts an asynchronous load; nothing is added to viewGroup until onADLoaded runs, and only
     * the first returned ad is used.
     */
    public void loadAndShow(Activity activity, final ViewGroup viewGroup, final ADCallback adCallback) {
        callback = adCallback;
        this.activity = activity;
        nativeAd = new NativeUnifiedAD(activity, AdPositionCodes.gdtFeedCode, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Success is reported before the view is built, so onAdLoadSuccess can be followed
                // by onAdError when createAdView yields null.
                if (adList != null && adList.size() > 0) {
                    callback.onAdLoadSuccess();
                    final View adView = createAdView(adList.get(0));
                    if (adView == null) {
                        callback.onAdError(NO_AD_ERROR_CODE, "没有广告");
                        return;
                    }
                    // The close image was found by the createAdView call just above, so the
                    // listener goes onto the view that is about to be added.
                    // The listener keeps this ad's own close image, since a later call replaces the
                    // field.
                    final ImageView closeImage = dislikeCloseImage;
                    if (closeImage != null) {
                        closeImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing removes the ad and hides the container; a later
                                // loadAndShow makes the container visible again when it starts.
                                closeImage.setVisibility(View.GONE);
                                adCallback.onAdClose();
                                viewGroup.removeAllViews();
                                viewGroup.setVisibility(View.GONE);
                            }
                        });
                    }
                    // Any previous ad view is dropped, so the container holds only the newest ad.
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                    callback.onAdShown();
                } else {
                    callback.onAdError(NO_AD_ERROR_CODE, "没有广告");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // The container is shown before the request is sent, so it is visible but empty while
        // loading and stays visible if the load fails.
        viewGroup.setVisibility(View.VISIBLE);
        nativeAd.loadData(1);
    }

    /**
     * Builds a fresh view for each ad, stores its holder as the view's tag and replaces the
     * close-image field with this view's image.
     */
    public View createAdView(NativeUnifiedADData data) {
        AdViewHolder holder = new AdViewHolder();
        View convertView = View.inflate(activity, R.layout.gdtad_item_ad_unified, null);
        dislikeCloseImage = convertView.findViewById(R.id.img_native_dislike_close);
        dislikeCloseImage.setVisibility(View.VISIBLE);
        holder.mediaView = convertView.findViewById(R.id.gdt_media_view);
        holder.logoView = convertView.findViewById(R.id.img_logo);
        holder.posterView = convertView.findViewById(R.id.img_poster);
        holder.titleView = convertView.findViewById(R.id.text_title);
        holder.descView = convertView.findViewById(R.id.text_desc);
        holder.downloadButton = convertView.findViewById(R.id.btn_download);
        holder.ctaButton = convertView.findViewById(R.id.btn_cta);
        holder.adContainer = convertView.findViewById(R.id.native_ad_container);
        holder.threeImgContainer = convertView.findViewById(R.id.native_3img_ad_container);
        convertView.setTag(holder);
        // Binding happens before the view is returned, so the caller gets a view already
        // registered with the SDK.
        bindAdData(convertView, holder, data);

        return convertView;
    }

    /**
     * Shows only the widgets that match the ad's pattern type: types 1 and 4 use the poster, type
     * 3 uses the three-image container, and type 2 gets the media view in bindEventListeners; any
     * other type shows none of them.
     */
    private void bindAdData(final View convertView, final AdViewHolder holder, final NativeUnifiedADData data) {
        // A new AQuery is built on every bind; recycle points it at convertView so that id lookups
        // resolve inside this item.
        aQuery = new AQuery(activity);
        AQuery query = aQuery.recycle(convertView);

        String iconUrl = data.getIconUrl();
        // Without an icon URL the logo is hidden rather than left showing an empty image.
        if (TextUtils.isEmpty(iconUrl)) {
            holder.logoView.setVisibility(View.GONE);
        } else {
            holder.logoView.setVisibility(View.VISIBLE);
            query.id(R.id.img_logo).image(iconUrl, false, true);
        }

        // Records which ad this holder shows; onADStatusChanged compares it with the ad's hash
        // before touching the button.
        holder.adHash = data.hashCode();
        holder.titleView.setText(data.getTitle());
        holder.descView.setText(data.getDesc());
        // 针对不同的广告样式使用不同的控件，以达到最佳展示效果
        holder.posterView.setVisibility(View.GONE);
        holder.mediaView.setVisibility(View.GONE);
        holder.threeImgContainer.setVisibility(View.GONE);
        // clickableViews get the SDK's click handling, while the custom list is passed empty; the
        // download button is clickable whatever the pattern type.
        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        clickableViews.add(holder.downloadButton);
        List<ImageView> imageViews = new ArrayList<>();
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            holder.posterView.setVisibility(View.VISIBLE);
            clickableViews.add(holder.posterView);
            imageViews.add(holder.posterView);
        } else if (data.getAdPatternType() == 3) {
            // 三图广告
            holder.threeImgContainer.setVisibility(View.VISIBLE);
            clickableViews.add(holder.threeImgContainer);
            imageViews.add(holder.threeImgContainer.findViewById(R.id.img_1));
            imageViews.add(holder.threeImgContainer.findViewById(R.id.img_2));
            imageViews.add(holder.threeImgContainer.findViewById(R.id.img_3));
        }
        // 将视图绑定到NativeUnifiedADData实例上，从而完成曝光，点击流程

        data.bindAdToView(activity, holder.adContainer, null, clickableViews,
                customClickableViews);
        // Image binding is skipped when no image widgets were chosen, as for a type 2 video ad.
        if (!imageViews.isEmpty()) {
            data.bindImageViews(imageViews, 0);
        }
        // Listeners are attached after the view is bound; the button label is set once just below
        // and then refreshed on status changes.
        bindEventListeners(holder, data);
        setDownloadButtonText(holder.downloadButton, data);

        // CTA按钮，可点击，可跳转到目标页面,点击事件由广点通优量汇SDK完成
        List<View> cta = new ArrayList<>();
        cta.add(holder.ctaButton);
        data.bindCTAViews(cta);
        // Only one of the two buttons is visible: a non-empty CTA text shows the CTA button,
        // otherwise the download button is shown, and INVISIBLE keeps the hidden button's space in
        // the layout.
        String ctaText = data.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            holder.ctaButton.setText(ctaText);
            holder.ctaButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.INVISIBLE);
        } else {
            holder.ctaButton.setVisibility(View.INVISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click and error events go to the callback field, not to a callback captured when the ad was
     * loaded.
     */
    private void bindEventListeners(final AdViewHolder holder, final NativeUnifiedADData data) {
        // 绑定曝光和点击回调
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(LOG_TAG, "onADExposed: " + data.getTitle());
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
                Log.d(LOG_TAG, "onADClicked: " + data.getTitle());
            }

            @Override
            public void onADError(AdError adError) {
                callback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                Log.d(LOG_TAG, "onADError error code :" + adError.getErrorCode()
                        + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                // The hash check confirms the holder still shows this ad before its button label
                // is rewritten.
                if (holder.adHash == data.hashCode()) {
                    setDownloadButtonText(holder.downloadButton, data);
                }
            }
        });
        // 视频广告
        if (data.getAdPatternType() == 2) {
            // Video options come from the host activity's intent; a null result from
            // buildVideoOption is passed on to bindMediaView unchanged.
            holder.mediaView.setVisibility(View.VISIBLE);
            VideoOption videoOption = buildVideoOption(activity.getIntent());
            // The media listener only logs; no video event reaches the ADCallback.
            data.bindMediaView(holder.mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(LOG_TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(LOG_TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(LOG_TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(LOG_TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(LOG_TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(LOG_TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(LOG_TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(LOG_TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(LOG_TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(LOG_TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(LOG_TAG, "onVideoClicked");
                }
            });
        }
    }

    /**
     * Checks run in order: WeChat canvas ads first, then non-app ads, then the app status code. A
     * status outside the listed cases gets the same label as a non-app ad. For status 4 the label
     * is the progress value followed by a percent sign, so a progress of 37 reads 37%.
     */
    static void setDownloadButtonText(Button downloadButton, NativeUnifiedADData ad) {
        // 针对广告类型设置按钮文字
        if (ad.isWeChatCanvasAd()) {
            downloadButton.setText("去微信看看");
            return;
        }
        if (!ad.isAppAd()) {
            downloadButton.setText("浏览");
            return;
        }
        // 以下是app类广告，为用户提供下载功能
        switch (ad.getAppStatus()) {
            case 0:
                downloadButton.setText("下载");
                break;
            case 1:
                downloadButton.setText("启动");
                break;
            case 4:
                downloadButton.setText(ad.getProgress() + "%");
                break;
            case 8:
                downloadButton.setText("安装");
                break;
            case 16:
                downloadButton.setText("下载失败，重新下载");
                break;
            case 32:
                // Status 32 gets the same label as status 0.
                downloadButton.setText("下载");
                break;
            default:
                downloadButton.setText("浏览");
                break;
        }

    }

    /**
     * Returns null for a null intent or when the noneOption extra is true. Otherwise each option
     * falls back to a default when its extra is missing, giving auto play policy 1, muted
     * autoplay, an unmuted detail page and no user control.
     */
    public static VideoOption buildVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption option = null;
        boolean noneOption = intent.getBooleanExtra(AdConstants.noneOptionKey, false);
        if (!noneOption) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra(AdConstants.networkKey, 1))
                    .setAutoPlayMuted(intent.getBooleanExtra(AdConstants.muteKey, true))
                    .setDetailPageMuted(intent.getBooleanExtra(AdConstants.detailPageMutedKey, false))
                    .setNeedCoverImage(intent.getBooleanExtra(AdConstants.needCoverKey, true))
                    .setNeedProgressBar(intent.getBooleanExtra(AdConstants.needProgressKey, true))
                    .setEnableDetailPage(intent.getBooleanExtra(AdConstants.enableDetailPageKey, true))
                    .setEnableUserControl(intent.getBooleanExtra(AdConstants.enableUserControlKey, false));

            option = builder.build();

        }
        return option;
    }

    /**
     * Holds per-item widget references, filled once by createAdView and kept as the view's tag,
     * plus adHash, which identifies the ad bound to these widgets.
     */
    static class AdViewHolder {
        private ImageView logoView;
        private ImageView posterView;
        private TextView titleView;
        private TextView descView;
        private Button downloadButton;
        private Button ctaButton;
        public MediaView mediaView;
        public int adHash;
        public TextView textView;
        private NativeAdContainer adContainer;
        private View threeImgContainer;
    }
}
