/*
 * Exercises XcXxlActivity's ad and helper logic by calling its methods, after AppTestBase has
 * started it against the ad-list server. Video tests read the bridge script sequence: a play
 * message, then a reward or failure message. To force a real ad event, a test pulls the ad object,
 * its handler and its listeners out through field(). It removes the handler's pending callbacks so
 * the ad cannot finish by itself, then calls the listener method for the event. View tests check
 * the child counts and visibility of frames and layouts the activity keeps in private fields.
 */
package com.lanrodex.xcxxl.vivo;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.game.officialad.activity.GdtRewardVideoAd;
import com.lanrodex.xcxxl.ads.FeedAds;
import com.lanrodex.xcxxl.ads.NativeAds;
import com.lanrodex.xcxxl.ads.VivoRewardAd;
import com.lanrodex.xcxxl.comm.AesUtil;
import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xcxxl.comm.Md5Util;
import com.lanrodex.xcxxl.comm.MessageHandler;
import com.lanrodex.xcxxl.comm.NetworkHelper;
import com.lanrodex.xcxxl.comm.OaidHelper;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XcXxlActivityTest extends AppTestBase {
    /**
     * Bridge scripts for a video that started playing, one that ended with a reward, and one that
     * ended without a reward.
     */
    private static final String PLAYING = "AndroidCallJS('VideoFinishPlaySuccess')";
    private static final String REWARDED = "AndroidCallJS('VideoFinishReturn')";
    private static final String FAILED = "AndroidCallJS('VideoFinishReturnfail')";

    /**
     * The first child of the content view, the frame the activity puts its layers in; after start
     * it holds four children.
     */
    private FrameLayout screen() {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMakesTheFramesStartsTheAdSdkAndPreloadsAVivoVideo() throws Exception {
        start();
        // Start publishes the activity through two statics. By the time start() returns, the
        // medium request has reached the server, while the device upload is awaited with until.
        assertSame(activity, XcXxlActivity.instance);
        assertSame(activity, JsToNative.act);
        assertEquals(4, screen().getChildCount());
        assertTrue(received("/api/V5_Medium"));
        until(() -> received("/api/Device"));
        // The reward video is marked ready by the time start() returns.
        assertTrue(((VivoRewardAd) field(activity, "vivoRewardAd")).isAdReady);
    }

    @Test
    public void vivoVideoRewardsOrFailsOnClose() throws Exception {
        start();
        // videoAdActive is set as soon as the show is requested and cleared once the reward
        // message is out.
        activity.showVideoAdWithPlacement("Level");
        assertTrue(XcXxlActivity.videoAdActive);
        pass(4000);
        assertEquals(Arrays.asList(PLAYING, REWARDED), js());
        assertFalse(XcXxlActivity.videoAdActive);

        pass(200);
        VivoRewardAd vivo = (VivoRewardAd) field(activity, "vivoRewardAd");
        activity.showVideoAdWithPlacement("Level");
        idle();
        // Pending callbacks on the ad's handler are removed before the listener is called by hand,
        // so only the forced close decides the outcome. A close with no reward ends in the failure
        // message.
        Object ad = field(vivo, "rewardVideoAd");
        ((Handler) field(ad, "handler")).removeCallbacksAndMessages(null);
        ((com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener) field(ad, "listener")).onAdClose();
        assertEquals(Arrays.asList(PLAYING, REWARDED, PLAYING, FAILED), js());

        pass(200);
        // With isAdReady cleared, the show goes through a fresh load. A failed load sends the
        // failure message with no play message before it.
        vivo.isAdReady = false;
        activity.showVideoAdWithPlacement("Level");
        idle();
        ad = field(vivo, "rewardVideoAd");
        ((Handler) field(ad, "handler")).removeCallbacksAndMessages(null);
        ((com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener) field(ad, "listener")).onAdFailed(new VivoAdError(1, "no fill"));
        idle();
        assertEquals(Arrays.asList(PLAYING, REWARDED, PLAYING, FAILED, FAILED), js());
    }

    @Test
    public void vivoErrorAfterSwitchHandsOverOnceToTheAdSdkVideo() throws Exception {
        start();
        VivoRewardAd vivo = (VivoRewardAd) field(activity, "vivoRewardAd");
        // Counters are reset first, so this run starts from zero.
        activity.resetVideoCounters();
        activity.showVideoAdWithPlacement("AfterSwitch");
        idle();
        // On the AfterSwitch placement a video error hands over to the ad-SDK reward video, which
        // gives the second play message and the reward. The error is also reported under the Umeng
        // log tag, and GdtRewardVideoAd is left with pendingShow set.
        failShownVivoVideo(vivo);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList(PLAYING, PLAYING, REWARDED), js());
        assertTrue(logs("Umeng").get(0).startsWith("videoerror: 渠道商店用户-vivo广告视频onVideoError"));
        pass(200);
        assertTrue((Boolean) field(GdtRewardVideoAd.getInstance(), "pendingShow"));

    }

    /**
     * Forces the shown reward video to fail. Pending handler work is dropped and the media
     * listener's onVideoError is called with error code 1.
     */
    private void failShownVivoVideo(VivoRewardAd vivo) throws Exception {
        Object ad = field(vivo, "rewardVideoAd");
        ((Handler) field(ad, "handler")).removeCallbacksAndMessages(null);
        ((MediaListener) field(ad, "mediaListener")).onVideoError(new VivoAdError(1, "broken"));
    }

    @Test
    public void theCountersKeepItToOneRetryEachWay() throws Exception {
        // The reward entry has an empty code. The first error therefore ends straight in the
        // failure message, with no second play message from a handover.
        adList = adList(adType(3, "GroupIndex", model(3, "", 1, 1, 0)));
        start();
        VivoRewardAd vivo = (VivoRewardAd) field(activity, "vivoRewardAd");
        activity.resetVideoCounters();
        activity.showVideoAdWithPlacement("AfterSwitch");
        idle();
        failShownVivoVideo(vivo);
        pass(200);
        assertEquals(Arrays.asList(PLAYING, FAILED), js());

        // After another reset, runShowVideoAd starts the video again, and a second error again
        // ends in exactly one failure message. The list stays at four entries, so no further retry
        // follows.
        activity.resetVideoCounters();
        pass(200);
        activity.runShowVideoAd();
        pass(200);
        assertEquals(Arrays.asList(PLAYING, FAILED, PLAYING), js());
        failShownVivoVideo(vivo);
        idle();
        assertEquals(Arrays.asList(PLAYING, FAILED, PLAYING, FAILED), js());
    }

    @Test
    public void interstitialShowsOnceAndTellsTheGameOnClose() throws Exception {
        start();
        // Two calls back to back still show one interstitial and send one close message.
        activity.showInterstitialAdCall();
        activity.showInterstitialAdCall();
        pass(200);
        pass(4000);
        assertEquals(Collections.singletonList("AndroidCallJS('InterstitialAdClose')"), js());
        assertEquals(1, Collections.frequency(logs("cocos2d-x debug info"), "Addebug---Interstitial---onAdShown---"));

        // With the home type, the close message becomes InterstitialAdClose_Home with an empty
        // argument.
        activity.setInterstitialType("home");
        activity.showInterstitialAdCall();
        pass(200);
        pass(4000);
        assertEquals("cc.game.Java.InterstitialAdClose_Home(\"\")", js().get(1));
    }

    @Test
    public void feedShowsOnlyWhileTheSelfBannerIsActive() throws Exception {
        start();
        LinearLayout feedLayout = (LinearLayout) field(activity, "feedLayout");
        LinearLayout feedContainer = (LinearLayout) field(activity, "feedContainer");
        // The feed needs the self banner. With the banner shown, the feed layout is visible with
        // one ad inside. After the banner is removed, the same call leaves both layout and
        // container GONE.
        activity.showOneSelfBannerAd();
        activity.showAdPanelWithCollapse("");
        pass(200);
        assertEquals(View.VISIBLE, feedLayout.getVisibility());
        assertEquals(1, feedContainer.getChildCount());

        activity.removeSelfBannerAd();
        activity.showAdPanelWithCollapse("");
        pass(200);
        assertEquals(View.GONE, feedLayout.getVisibility());
        assertEquals(View.GONE, feedContainer.getVisibility());
        // toScreenHeight scales a size given against a 1280-pixel design height to the screen
        // height, truncating the result. 500 on a 1920-pixel screen gives 750, and on 800 pixels
        // gives 312.5, truncated to 312.
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (500 / 1280.0 * height), FeedAds.toScreenHeight(500));
    }

    @Test
    public void bannersAndIconShowRemoveAndRefresh() throws Exception {
        start();
        FrameLayout self = (FrameLayout) field(activity, "selfBannerFrame");
        FrameLayout vivo = (FrameLayout) field(activity, "vivoBannerFrame");
        // Showing sets selfBannerActive and adds one child to the frame, and removing clears both.
        // A refresh puts the banner back even after a removal.
        activity.showOneSelfBannerAd();
        pass(200);
        assertTrue(XcXxlActivity.selfBannerActive);
        assertEquals(1, self.getChildCount());
        activity.removeSelfBannerAd();
        idle();
        assertFalse(XcXxlActivity.selfBannerActive);
        assertEquals(0, self.getChildCount());
        activity.refreshSelfBannerAd();
        pass(200);
        assertEquals(1, self.getChildCount());

        // The other banner frame follows the same show, remove and refresh cycle.
        activity.showBannerAd();
        pass(200);
        assertEquals(1, vivo.getChildCount());
        activity.removeVivoBannerAd();
        idle();
        assertEquals(0, vivo.getChildCount());
        activity.refreshVivoBannerAd();
        pass(200);
        assertEquals(1, vivo.getChildCount());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon is added straight to the content view beside the root frame, so the count goes
        // from one to two and back.
        activity.showIconAd();
        pass(200);
        assertEquals(2, content.getChildCount());
        activity.hideIconAd();
        idle();
        assertEquals(1, content.getChildCount());
    }

    /**
     * Builds a native ad response with fixed text, a 1280 by 720 image size, and the given
     * material mode and image list. The layout choice can then be driven by the mode alone.
     */
    private static NativeResponse response(final int materialMode, final List<String> images) {
        return new NativeResponse() {
            public String getTitle() {
                return "title";
            }

            public String getDesc() {
                return "desc";
            }

            public String getIconUrl() {
                return "";
            }

            public List<String> getImgUrl() {
                return images;
            }

            public int[] getImgDimensions() {
                return new int[]{1280, 720};
            }

            public int getMaterialMode() {
                return materialMode;
            }

            public int getAdType() {
                return 2;
            }

            public int getAPPStatus() {
                return 1;
            }

            public Bitmap getAdLogo() {
                return null;
            }

            public String getAdMarkUrl() {
                return "";
            }

            public String getAdMarkText() {
                return "";
            }

            public String getAdTag() {
                return "tag";
            }

            public void bindPrivacyView(FrameLayout.LayoutParams params) {
            }

            public void bindLogoView(FrameLayout.LayoutParams params) {
            }

            public void registerView(VivoNativeAdContainer container, View clickView) {
            }

            public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            }
        };
    }

    @Test
    public void vivoNativeAdsShowTheLayoutOfEachMaterialModeAndHide() throws Exception {
        start();
        // Layout mode 1 attaches the native container to the root frame.
        activity.updateVivoAdLayoutMode("1");
        pass(200);
        LinearLayout top = (LinearLayout) field(activity, "nativeTop");
        LinearLayout bottom = (LinearLayout) field(activity, "nativeBottom");
        LinearLayout container = (LinearLayout) field(activity, "nativeContainer");
        assertSame(screen(), container.getParent());

        activity.showAdPanelWithType("0");
        pass(10);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).findViewById(R.id.ll_multi_image) != null);

        // The listener is a private static of NativeAds. Calling its onADLoaded feeds in a chosen
        // response as if the SDK had loaded it.
        Field listenerField = NativeAds.class.getDeclaredField("adListener");
        listenerField.setAccessible(true);
        NativeAdListener listener = (NativeAdListener) listenerField.get(null);
        // Pairs of material mode and the view that must be visible for it. Mode -1, which no other
        // pair uses, shows the description text.
        int[][] modes = {{-1, R.id.tv_desc}, {3, R.id.iv_image}, {4, R.id.nvv_video}, {5, R.id.nvv_video_vertical},
                {2, R.id.iv_Container}, {1, R.id.ll_multi_image}};
        for (int[] mode : modes) {
            // Each response carries three null image URLs, so every layout has to render without
            // images.
            listener.onADLoaded(Collections.singletonList(response(mode[0], Arrays.asList(null, null, null))));
            NativeAds.show(top, "1", bottom);
            pass(10);
            assertEquals(1, container.getChildCount());
            View shown = container.getChildAt(0).findViewById(mode[1]);
            assertTrue("mode " + mode[0], shown != null && shown.getVisibility() == View.VISIBLE);
        }
        // Mode 1 with a single empty URL still gets the multi-image layout.
        listener.onADLoaded(Collections.singletonList(response(1, Collections.singletonList(""))));
        NativeAds.show(top, "1", bottom);
        pass(10);
        assertTrue(container.getChildAt(0).findViewById(R.id.ll_multi_image) != null);

        // restoreAdPanel hides both the container and the bottom bar. A later show renders the
        // last loaded response again, here the mode 1 one.
        activity.restoreAdPanel();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        pass(200);
        activity.showAdPanelWithType("0");
        idle();
        assertTrue(container.getChildAt(0).findViewById(R.id.ll_multi_image) != null);
    }

    @Test
    public void messageHandlerCodesReachTheirMembers() throws Exception {
        start();
        MessageHandler handler = (MessageHandler) field(activity, "messageHandler");
        // Code 10024 shows the message object as a toast. Code 10000 shows it both in an alert
        // dialog and as a toast.
        handler.obtainMessage(10024, "hello").sendToTarget();
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        handler.obtainMessage(10000, "boom").sendToTarget();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("boom", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("boom", ShadowToast.getTextOfLatestToast());

        // The force-update notice's neutral button opens the given address with ACTION_VIEW.
        activity.showForceUpdate("https://update.example/app.apk");
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://update.example/app.apk", update.getDataString());

        // Code 1007 posts a notification titled with the app name.
        handler.sendEmptyMessage(1007);
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));

        // Code 10034 completes the unfinished order once. A second message does not complete it
        // again, so the completion line appears only once.
        VivoUnionSDK.addUnfinishedOrderForTest("order-1");
        handler.sendEmptyMessage(10034);
        idle();
        assertTrue(logs("VivoUnionSDK").contains("order complete order-1"));
        handler.sendEmptyMessage(10034);
        idle();
        assertEquals(1, Collections.frequency(logs("VivoUnionSDK"), "order complete order-1"));
    }

    @Test
    public void commHelpersAsTheAppUsesThem() throws Exception {
        start();
        String secret = "{\"score\":12,\"name\":\"小明\"}";
        // The round trip includes multibyte characters, which must survive encryption and
        // decryption unchanged.
        assertEquals(secret, AesUtil.decrypt(AesUtil.encrypt(secret)));
        // The result is lowercase hex, matching the standard MD5 of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("", OaidHelper.getOaid());
        // The unique id is the MD5 of the Android id followed by the IMEI, which is also what
        // GetCity returns.
        assertEquals(OaidHelper.md5(OaidHelper.getAndroidId() + OaidHelper.getImei()), OaidHelper.getUniqueId());

        // httpPost returns the response body, here the server's {}, and the posted body reaches
        // the server unchanged. The loop keeps the last /report request recorded.
        assertEquals("{}", NetworkHelper.httpPost(server.url("/report").toString(), "{\"a\":1}"));
        RecordedRequest posted = null;
        for (RecordedRequest request : requests) {
            if (request.getPath().equals("/report")) {
                posted = request;
            }
        }
        assertEquals("{\"a\":1}", posted.getBody().readUtf8());
        // A refused connection on port 1 gives an empty string instead of an exception.
        assertEquals("", NetworkHelper.httpPost("http://127.0.0.1:1/closed", "{}"));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator type follows the subscriber id: 46001 at the start gives 2, and 46000 gives
        // 1.
        shadowOf(tm).setSubscriberId("460011234567890");
        assertEquals(2, NetworkHelper.getOperatorType());
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(tm).setSimSerialNumber("89860012345678901234");
        assertEquals(1, NetworkHelper.getOperatorType());
        // The province code comes from the SIM serial. The two serials here give 34 and 7, and an
        // empty serial gives 24.
        assertEquals("34", NetworkHelper.getProvinceCode());
        shadowOf(tm).setSimSerialNumber("89860012075678901234");
        assertEquals("7", NetworkHelper.getProvinceCode());
        shadowOf(tm).setSimSerialNumber("");
        assertEquals("24", NetworkHelper.getProvinceCode());
    }
}
