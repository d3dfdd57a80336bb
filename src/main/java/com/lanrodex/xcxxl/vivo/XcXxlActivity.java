/*
 * Hosts the Cocos2d-x game and lays a splash image, two banner frames, a full-screen feed layout
 * and three native panels over its frame. onCreate publishes the activity through the static
 * instance and the helper classes, builds the views and starts the rewarded-video loaders, then
 * posts its first message. Many entry points only store their argument in a field and post a
 * numbered message to MessageHandler; the methods that read those fields, such as showAdPanel with
 * nativePosition, take no argument of their own. Static entry points such as reportEvent and the
 * retry methods reach the activity only through instance.
 */
package com.lanrodex.xcxxl.vivo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.lanrodex.xcxxl.ads.AdSdkRewardVideo;
import com.lanrodex.xcxxl.ads.FeedAds;
import com.lanrodex.xcxxl.ads.InterstitialAds;
import com.lanrodex.xcxxl.ads.NativeAds;
import com.lanrodex.xcxxl.ads.VivoRewardAd;
import com.lanrodex.xcxxl.comm.AdState;
import com.lanrodex.xcxxl.comm.AesUtil;
import com.lanrodex.xcxxl.comm.GameCentreHelper;
import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xcxxl.comm.MessageHandler;
import com.lanrodex.xcxxl.comm.NetworkHelper;
import com.lanrodex.xcxxl.comm.OaidHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The game's activity: the Cocos2d-x game with its ad frames over it. The game's JavaScript calls
 * it through JsToNative; what touches views goes through MessageHandler to the main thread.
 */
public class XcXxlActivity extends Cocos2dxActivity {
    private static final String TAG = "XcXxlActivity";
    /**
     * Passed to both createWXAPI and registerApp, and returned to the game by getWeChatAppId.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Built into the AdParams of each new vivo banner.
     */
    private static final String VIVO_BANNER_POSITION_ID = "YOUR_VIVO_BANNER_POSITION_ID";
    /**
     * Built into the AdParams of each new floating icon ad.
     */
    private static final String VIVO_ICON_POSITION_ID = "YOUR_VIVO_ICON_POSITION_ID";
    /**
     * Returned as both channel names and used as the notification channel's id and its name.
     */
    private static final String CHANNEL = "vivo";
    /**
     * Name of the SharedPreferences file both save methods write to.
     */
    private static final String PREFS = "game";

    /**
     * Set in onCreate; the static methods dereference it, so they need onCreate to have run.
     */
    public static XcXxlActivity instance;
    /**
     * Set or cleared before the matching message is posted, so it already holds the new state when
     * that message is handled.
     */
    public static boolean selfBannerActive = false;
    /**
     * Set by showVideoAdWithPlacement and cleared by removeVivoVideoAd; the retry methods leave it
     * as it is.
     */
    public static boolean videoAdActive = false;
    /**
     * Returned by getChannelInfo; starts empty.
     */
    public static String userSourceId = "";

    private MessageHandler messageHandler;
    private ImageView splashImage;
    private FrameLayout selfBannerFrame;
    private FrameLayout vivoBannerFrame;
    /**
     * Fills the screen and keeps feedContainer at its bottom; attached only by addNativeAdLayout.
     */
    private LinearLayout feedLayout;
    private LinearLayout feedContainer;
    /**
     * These three are built by buildVivoAdPanels and attached at top, centre and bottom by
     * addVivoNativeAdLayout.
     */
    private LinearLayout nativeTop;
    private LinearLayout nativeBottom;
    private LinearLayout nativeContainer;
    private VivoRewardAd vivoRewardAd;
    private UnifiedVivoBannerAd vivoBannerAd;
    private UnifiedVivoFloatIconAd floatIconAd;

    private String videoPlacement = "";
    /**
     * Both counters start at zero, grow through the add methods and return to zero in
     * resetVideoCounters.
     */
    private int videoWatchTime = 0;
    private int videoPlayTime = 0;
    /**
     * Together these gate showInterstitialAdCall: interstitialShown refuses every request, while
     * interstitialAllowed false refuses one and then resets itself.
     */
    private boolean interstitialAllowed = true;
    private boolean interstitialShown = false;
    private String interstitialType = "";
    private String nativePosition = "";
    private String layoutMode = "";
    /**
     * Top margin in pixels for nativeTop, truncated from the number the game sends.
     */
    private int notchHeight = 0;
    /**
     * Set by showForceUpdate; while empty, checkForUpdate opens the store page instead.
     */
    private String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it creates mFrameLayout, which every addView below uses.
        super.onCreate(savedInstanceState);
        instance = this;
        JsToNative.act = this;
        NetworkHelper.setActivity(this);
        OaidHelper.init(this);
        InterstitialAds.setActivity(this);
        // Kept in AdState.adListener; startGameCentre and isStartedFromGameCentre reach the helper
        // from there.
        AdState.adListener = new GameCentreHelper(this);
        messageHandler = new MessageHandler();

        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splash);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Covers the whole frame until hideSplashImage removes it.
        mFrameLayout.addView(splashImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A FrameLayout draws children in the order added, so the vivo banner frame sits above the
        // self banner frame and both above the splash.
        selfBannerFrame = new FrameLayout(this);
        mFrameLayout.addView(selfBannerFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        vivoBannerFrame = new FrameLayout(this);
        mFrameLayout.addView(vivoBannerFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Built here but not attached; addNativeAdLayout adds it later.
        feedLayout = new LinearLayout(this);
        feedLayout.setGravity(Gravity.BOTTOM);
        feedContainer = new LinearLayout(this);
        feedLayout.addView(feedContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come before NativeAds.init, which is handed nativeContainer and would otherwise get
        // null.
        buildVivoAdPanels();

        FeedAds.init(this, feedContainer);
        NativeAds.init(this, nativeContainer);
        AdSdkRewardVideo.start(this);
        vivoRewardAd = new VivoRewardAd();
        vivoRewardAd.loadRewardAd(0, this, this, false);
        // Posted last, after every view and loader above exists.
        messageHandler.sendEmptyMessage(10021);
    }

    // ---- video ----

    public void showVideoAdWithPlacement(String data) {
        // Stored and flagged before posting, so the placement is in place before the message is
        // handled.
        videoPlacement = data;
        videoAdActive = true;
        messageHandler.sendEmptyMessage(10029);
    }

    public void showVivoVideoAd() {
        vivoRewardAd.showRewardVideo();
    }

    public void runShowVideoAd() {
        AdSdkRewardVideo.playRewardVideo();
    }

    /**
     * Static, so it needs no reference to the activity; it posts through instance.
     */
    public static void retryVideoAfterVivoError() {
        instance.messageHandler.sendEmptyMessage(1008);
    }

    public static void retryVideoAfterSdkError() {
        // Same message as showVideoAdWithPlacement, so the request repeats with the stored
        // placement and videoAdActive untouched.
        instance.messageHandler.sendEmptyMessage(10029);
    }

    public void hideVivoVideoAd() {
        messageHandler.sendEmptyMessage(10030);
    }

    public void removeVivoVideoAd() {
        // Clears the flag only; no view is touched and no message is posted.
        videoAdActive = false;
    }

    public void resetVideoCounters() {
        // The add methods accumulate onto these, e.g. addVideoWatchTime(5) twice gives 10.
        videoWatchTime = 0;
        videoPlayTime = 0;
    }

    public void addVideoWatchTime(int n) {
        videoWatchTime += n;
    }

    public int getVideoWatchTime() {
        return videoWatchTime;
    }

    public void addVideoPlayTime(int n) {
        videoPlayTime += n;
    }

    public int getVideoPlayTime() {
        return videoPlayTime;
    }

    public String getVideoPlacement() {
        return videoPlacement;
    }

    // ---- interstitial ----

    public void setInterstitialAllowed(boolean allowed) {
        // Passing false leaves interstitialShown as it is, so a request already marked shown stays
        // refused.
        interstitialAllowed = allowed;
        if (allowed) {
            // The interstitial's completion, error or load failure frees the next request.
            interstitialShown = false;
        }
    }

    public void setInterstitialShown(boolean shown) {
        interstitialShown = shown;
    }

    public void setInterstitialType(String data) {
        interstitialType = data;
        // Only the exact, case-sensitive "home" turns returning home on; null or any other value
        // turns it off.
        InterstitialAds.setBackToHome("home".equals(data));
    }

    /**
     * Refused while an interstitial is loading or on screen; the block a rewarded video's close sets
     * refuses only this next request. Before init the request only starts init and marks nothing.
     */
    public void showInterstitialAdCall() {
        // Blocked but idle: this request is used up lifting the block, e.g. allowed false: the
        // first call sets it true and returns, the second shows.
        if (!interstitialShown && !interstitialAllowed) {
            interstitialAllowed = true;
        } else if (!interstitialShown) {
            // Marked before the runnable is queued, so a second call arriving before the UI thread
            // runs it is refused.
            interstitialShown = AdState.isAdInitSuccess();
            // InterstitialAds works with views, so its call is moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAds.showInterstitialAd2();
                }
            });
        }
    }

    // ---- banners and icon ----

    public void showOneSelfBannerAd() {
        selfBannerActive = true;
        messageHandler.sendEmptyMessage(10009);
    }

    public void removeSelfBannerAd() {
        selfBannerActive = false;
        messageHandler.sendEmptyMessage(10011);
    }

    public void refreshSelfBannerAd() {
        // Posts removeSelfBannerAd's message before showOneSelfBannerAd's, in that order, without
        // changing selfBannerActive.
        messageHandler.sendEmptyMessage(10011);
        messageHandler.sendEmptyMessage(10009);
    }

    public void showSelfBanner() {
        // Before init succeeds the call returns silently and the frame is left as it is.
        if (!AdState.isAdInitSuccess()) {
            return;
        }
        // The banner goes into selfBannerFrame; the callbacks below only write log lines.
        ADSDK.getInstance().showBannerAd(this, "GroupIndex", selfBannerFrame, new ADCallback() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "self banner shown");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "self banner clicked");
            }

            @Override
            public void onAdCompleted() {
                Log.d(TAG, "self banner closed");
            }

            @Override
            public void onAdVideoNoCompleteClosed() {
            }

            @Override
            public void onAdError(int code, String msg) {
                Log.d(TAG, "self banner error " + code + " " + msg);
            }

            @Override
            public void onAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                Log.d(TAG, "self banner load fail " + code + " " + msg);
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    public void removeSelfBanner() {
        selfBannerFrame.removeAllViews();
    }

    public void showBannerAd() {
        messageHandler.sendEmptyMessage(10031);
    }

    public void removeVivoBannerAd() {
        messageHandler.sendEmptyMessage(10032);
    }

    public void refreshVivoBannerAd() {
        // Same order as refreshSelfBannerAd: the removal message first, then the show message.
        messageHandler.sendEmptyMessage(10032);
        messageHandler.sendEmptyMessage(10031);
    }

    public void addBannerFrame() {
        // Each call builds a new banner ad; its listener swaps the ready view into
        // vivoBannerFrame.
        vivoBannerAd = new UnifiedVivoBannerAd(this, new AdParams.Builder(VIVO_BANNER_POSITION_ID).build(),
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        // Cleared first, so only one banner view sits in the frame.
                        vivoBannerFrame.removeAllViews();
                        vivoBannerFrame.addView(adView);
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Log.d(TAG, "vivo banner failed " + error);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing removes the view but keeps vivoBannerAd; removeVivoBanner
                        // destroys it.
                        vivoBannerFrame.removeAllViews();
                    }
                });
        vivoBannerAd.loadAd();
    }

    public void removeVivoBanner() {
        // Null after an earlier removal, so repeated calls only clear the frame.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
            vivoBannerAd = null;
        }
        vivoBannerFrame.removeAllViews();
    }

    public void showIconAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, where runOnUiThread runs its runnable at once, so
                // the old icon is destroyed before the new one is created.
                hideIconAd();
                floatIconAd = new UnifiedVivoFloatIconAd(XcXxlActivity.this,
                        new AdParams.Builder(VIVO_ICON_POSITION_ID).build(), new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
                        // Reads the field when the ad is ready, so it shows whichever icon ad is
                        // current then.
                        floatIconAd.showAd(XcXxlActivity.this);
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Log.d(TAG, "vivo icon failed " + error);
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                floatIconAd.loadAd();
            }
        });
    }

    public void hideIconAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes a second hide, or a hide before any show, do nothing.
                if (floatIconAd != null) {
                    floatIconAd.destroy();
                    floatIconAd = null;
                }
            }
        });
    }

    // ---- native panels ----

    public void showAdPanelWithType(String data) {
        // Stored before posting, because showAdPanel reads nativePosition rather than a parameter.
        nativePosition = data;
        messageHandler.sendEmptyMessage(10023);
    }

    public void showAdPanel() {
        // Uses the position from the last showAdPanelWithType; empty until one has been called.
        NativeAds.show(nativeTop, nativePosition, nativeBottom);
    }

    public void restoreAdPanel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAds.hide();
            }
        });
    }

    public void showAdPanelWithCollapse(String data) {
        messageHandler.sendEmptyMessage(10025);
    }

    public void collapseAdPanel() {
        FeedAds.showFeedAd2(feedLayout);
    }

    public void dismissFirstAdPanel() {
        messageHandler.sendEmptyMessage(10026);
    }

    public void hideFirstAdPanel() {
        // GONE keeps both views attached, so addNativeAdLayout will not add feedLayout again.
        feedLayout.setVisibility(View.GONE);
        feedContainer.setVisibility(View.GONE);
    }

    public void updateVivoAdLayoutMode(String data) {
        layoutMode = data;
        // Two messages, posted in this order after layoutMode is stored.
        messageHandler.sendEmptyMessage(10027);
        messageHandler.sendEmptyMessage(10028);
    }

    public void buildVivoAdPanels() {
        // Each panel is built once; later calls keep the same views, so attached ones are not
        // replaced.
        if (nativeTop == null) {
            nativeTop = new LinearLayout(this);
        }
        if (nativeBottom == null) {
            nativeBottom = new LinearLayout(this);
        }
        if (nativeContainer == null) {
            nativeContainer = new LinearLayout(this);
            nativeContainer.setOrientation(LinearLayout.VERTICAL);
        }
    }

    public void addVivoNativeAdLayout() {
        // A view can have only one parent and adding it again throws IllegalStateException, so
        // each panel is added once.
        if (nativeTop.getParent() == null) {
            mFrameLayout.addView(nativeTop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (nativeContainer.getParent() == null) {
            mFrameLayout.addView(nativeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (nativeBottom.getParent() == null) {
            mFrameLayout.addView(nativeBottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Runs again on each call, with the same nativeContainer built in buildVivoAdPanels.
        NativeAds.init(this, nativeContainer);
    }

    public void addNativeAdLayout() {
        if (feedLayout.getParent() == null) {
            // Full-screen, so feedLayout's bottom gravity puts feedContainer at the bottom of the
            // screen.
            mFrameLayout.addView(feedLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setNotchHeight(String data) {
        // Parses a decimal and truncates toward zero, e.g. "44.7" gives 44; non-numeric text
        // throws NumberFormatException, and null throws NullPointerException, before anything is
        // posted.
        notchHeight = (int) Double.parseDouble(data);
        messageHandler.sendEmptyMessage(10022);
    }

    public void layoutAdPanels() {
        // Null until addVivoNativeAdLayout attaches nativeTop, and FrameLayout.LayoutParams
        // extends MarginLayoutParams, so only an attached panel gets the margin.
        ViewGroup.LayoutParams params = nativeTop.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = notchHeight;
            // Setting the params back asks for a new layout with the changed margin.
            nativeTop.setLayoutParams(params);
        }
    }

    // ---- the rest ----

    public void sendPackageNameToJs() {
        // Read on the calling thread, then captured by the GL-thread runnable.
        final String packageName = getPackageName();
        // The Cocos JavaScript bridge must be called on the GL thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Builds e.g. cc.game.Java.GetPackageName("com.example.game"); package names hold
                // no quote characters, so the string literal stays whole.
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.Java.GetPackageName(\"" + packageName + "\")");
            }
        });
    }

    public String getWeChatAppId() {
        return WECHAT_APP_ID;
    }

    public String getDeviceIdsJson() {
        JSONObject ids = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing id is left out; after a
            // JSONException the keys already put are still returned.
            ids.put("imei", OaidHelper.getImei());
            ids.put("oaid", OaidHelper.getOaid());
            ids.put("androidId", OaidHelper.getAndroidId());
        } catch (JSONException e) {
            Log.e(TAG, "device ids", e);
        }
        return ids.toString();
    }

    // Not getDeviceId(): Context.getDeviceId() (API 34) returns the virtual device id as an int.
    public String getUniqueDeviceId() {
        return OaidHelper.getUniqueId();
    }

    public String getChannelName() {
        return CHANNEL;
    }

    public String getUmengChannel() {
        return CHANNEL;
    }

    public String getChannelInfo() {
        return userSourceId;
    }

    public String getDeviceModelSafe() {
        // An empty string instead of null, so callers always get text.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getAppVersionName() {
        try {
            // versionName can be null when the manifest sets none, and that null is returned.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getVersionCode() {
        try {
            // The int code as decimal text, e.g. 12 gives "12".
            return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getScenePixels() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Current width by height, e.g. "1080*2340"; the two swap when the orientation changes.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getEncryptionParams(String data, String id) {
        try {
            // Any exception from AesUtil becomes an empty string; decryptResponse does the same.
            return AesUtil.encrypt(data);
        } catch (Exception e) {
            return "";
        }
    }

    public String decryptResponse(String data, String id) {
        try {
            return AesUtil.decrypt(data);
        } catch (Exception e) {
            return "";
        }
    }

    public void saveActiveState(String data) {
        // apply() updates the in-memory preferences at once and writes the file in the background;
        // each call overwrites the key.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("activeState", data).apply();
    }

    public void saveInitState(String data) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("initState", data).apply();
    }

    public void loginWeChat() {
        // The last argument asks the WeChat SDK to check the app's signature; registerApp has to
        // precede sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Sent with the request and handed back in the auth response, so the reply can be matched
        // to it.
        req.state = getPackageName();
        api.sendReq(req);
    }

    public void startVivoLogin() {
        VivoUnionSDK.login(this);
    }

    public void logEvent(String id, String label) {
        reportEvent(id, label);
    }

    public static void reportEvent(String id, String label) {
        // Uses the static instance as its context, so it needs onCreate to have run.
        MobclickAgent.onEvent(instance, id, label);
    }

    public void continueUnfinishedOrder() {
        VivoUnionSDK.queryMissOrderResult(new VivoUnionSDK.MissOrderCallback() {
            @Override
            public void onOrders(List<String> orderNumbers) {
                // An empty list reports nothing; each returned number is reported once per call.
                for (String orderNumber : orderNumbers) {
                    VivoUnionSDK.reportOrderComplete(orderNumber);
                }
            }
        });
    }

    public void showForceUpdate(String data) {
        // Stored before posting, so checkForUpdate can open it.
        updateUrl = data;
        messageHandler.sendEmptyMessage(10033);
    }

    public void openUpdateDialog() {
        messageHandler.showNoticeDialog();
    }

    public void checkForUpdate() {
        openWebUrl(updateUrl != null && updateUrl.length() > 0 ? updateUrl : "market://details?id=" + getPackageName());
    }

    public void openAppStoreComment() {
        openWebUrl("market://details?id=" + getPackageName());
    }

    public void openWebUrl(String url) {
        // Throws ActivityNotFoundException when no app handles the URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startGameCentre() {
        // The boolean result is dropped, so a missing game centre gives no sign here.
        AdState.adListener.launchGameCentre();
    }

    public boolean isStartedFromGameCentre() {
        return AdState.adListener.isStartedFromGameCentre();
    }

    public void exitGame() {
        finish();
    }

    public void hideSplashImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second call finds no child to remove and does nothing.
                mFrameLayout.removeView(splashImage);
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8.0; creating the same id again keeps one channel, and
            // older versions build without one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(getString(R.string.app_name)).setSmallIcon(android.R.drawable.sym_def_app_icon);
        // The id is fixed at 1, so each call replaces the notification shown before.
        manager.notify(1, builder.build());
    }
}
