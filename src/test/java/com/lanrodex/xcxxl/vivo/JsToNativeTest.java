/*
 * Drives the game's JavaScript commands through the static JsToNative entry points against a
 * started XcXxlActivity. Each effect is checked where the game would see it: scripts sent to the
 * bridge, views added or hidden in the activity's frames, started intents, dialogs, shared
 * preferences and log lines. Commands that answer directly are checked by their return value.
 * Commands that answer through the bridge are read back from js() in order.
 */
package com.lanrodex.xcxxl.vivo;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanrodex.xcxxl.ads.InterstitialAds;
import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xcxxl.comm.OaidHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's JavaScript commands, called through JsToNative as the game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsToNativeTest extends AppTestBase {

    /**
     * Runs the main-looper tasks already due without moving the clock, which is enough for
     * commands that post their view changes to the UI thread.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adCommandsShowAndHideTheirAds() throws Exception {
        start();
        // The iad type selects the close message. home sets InterstitialAds.backToHome, and the
        // close then goes out as InterstitialAdClose_Home with an empty argument. level clears the
        // flag.
        JsToNative.setIadType("home");
        assertTrue(InterstitialAds.backToHome);
        JsToNative.showInterstitialAd();
        pass(200);
        pass(4000);
        assertEquals("cc.game.Java.InterstitialAdClose_Home(\"\")", js().get(0));
        JsToNative.setIadType("level");
        assertFalse(InterstitialAds.backToHome);

        // showOneselfVideoAd leaves the watch time at 0. The js entries at 1 and 2 are the play
        // and reward messages of the following showVideoAd("Level").
        JsToNative.showOneselfVideoAd();
        assertEquals(0, activity.getVideoWatchTime());
        JsToNative.showVideoAd("Level");
        pass(4000);
        assertEquals(Arrays.asList("AndroidCallJS('VideoFinishPlaySuccess')", "AndroidCallJS('VideoFinishReturn')"), js().subList(1, 3));
        // Closing a video straight after starting it clears videoAdActive once the posted work has
        // run.
        JsToNative.showVideoAd("Level");
        JsToNative.showVideoAdByClose();
        idle();
        assertFalse(XcXxlActivity.videoAdActive);

        FrameLayout self = (FrameLayout) field(activity, "selfBannerFrame");
        FrameLayout vivo = (FrameLayout) field(activity, "vivoBannerFrame");
        // Each banner kind has its own frame, holding one child when shown. A refresh keeps that
        // count at one, replacing the view rather than stacking a second one, and hiding empties
        // the frame.
        JsToNative.showOneSelfBannerAD();
        JsToNative.showBannerAD();
        pass(200);
        assertEquals(1, self.getChildCount());
        assertEquals(1, vivo.getChildCount());
        JsToNative.refreshOneSelfBannerAD();
        JsToNative.refreshBannerAD();
        pass(200);
        assertEquals(1, self.getChildCount());
        assertEquals(1, vivo.getChildCount());
        JsToNative.hideOneSelfBannerAD();
        JsToNative.hideBannerAD();
        idle();
        assertEquals(0, self.getChildCount());
        assertEquals(0, vivo.getChildCount());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view starts with only the root frame. Two showIconAd calls still give two
        // children, so the second call adds no second icon, and hiding removes the one there is.
        JsToNative.showIconAd();
        pass(200);
        JsToNative.showIconAd();
        pass(200);
        assertEquals(2, content.getChildCount());
        JsToNative.hideIconAd();
        idle();
        assertEquals(1, content.getChildCount());

        LinearLayout top = (LinearLayout) field(activity, "nativeTop");
        LinearLayout container = (LinearLayout) field(activity, "nativeContainer");
        // getLiuHai("88") becomes a top margin of 88 on nativeTop.
        JsToNative.initNativeAd("1");
        JsToNative.getLiuHai("88");
        pass(200);
        assertEquals(88, ((ViewGroup.MarginLayoutParams) top.getLayoutParams()).topMargin);
        // showNativeAd makes the native container visible with one ad view inside, and
        // hideNativeAd sets it to GONE.
        JsToNative.showNativeAd("0");
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        JsToNative.hideNativeAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());

        LinearLayout feedLayout = (LinearLayout) field(activity, "feedLayout");
        // The feed panel appears only while the self banner is shown, so showOneSelfBannerAD comes
        // first.
        JsToNative.showOneSelfBannerAD();
        JsToNative.showOneSelfNativeAd("");
        pass(200);
        assertEquals(View.VISIBLE, feedLayout.getVisibility());
        JsToNative.hideOneSelfNativeAd();
        idle();
        assertEquals(View.GONE, feedLayout.getVisibility());
    }

    @Test
    public void interstitialIsFreedByItsErrorAndRefusedOnlyRightAfterAVideo() throws Exception {
        // Two interstitial entries: the first with an empty code, the second with inter-code.
        adList = adList(adType(2, "GroupIndex", model(1, "", 1, 1, 0), model(1, "inter-code", 1, 2, 0)),
                adType(3, "GroupIndex", model(3, "reward-code", 1, 1, 0)));
        start();
        // Two calls in a row produce a single close message in total, not one per call.
        JsToNative.showInterstitialAd();
        pass(200);
        JsToNative.showInterstitialAd();
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("AndroidCallJS('InterstitialAdClose')"), js());

        // After a finished video, the count of onAdShown logs stands at one after the next call.
        // It reaches two after the call following that, which also ends with a close message.
        JsToNative.showVideoAd("Level");
        pass(4000);
        JsToNative.showInterstitialAd();
        pass(200);
        pass(4000);
        assertEquals(1, Collections.frequency(logs("cocos2d-x debug info"), "Addebug---Interstitial---onAdShown---"));
        JsToNative.showInterstitialAd();
        pass(200);
        pass(4000);
        assertEquals("AndroidCallJS('InterstitialAdClose')", js().get(js().size() - 1));
        assertEquals(2, Collections.frequency(logs("cocos2d-x debug info"), "Addebug---Interstitial---onAdShown---"));
    }

    @Test
    public void selfBannerWaitsForTheAdList() throws Exception {
        // The ad-list request now fails with 500. start(), which waits for AdState to report
        // success, is therefore not used; the activity is built directly and the test waits for
        // the init error log instead.
        adListStatus = 500;
        activity = Robolectric.buildActivity(XcXxlActivity.class).setup().get();
        until(() -> logs("cocos2d-x debug info").toString().contains("ADSDK-init--onAdError"));
        JsToNative.showOneSelfBannerAD();
        pass(200);
        // With no ad list loaded, the self banner frame stays empty.
        assertEquals(0, ((FrameLayout) field(activity, "selfBannerFrame")).getChildCount());
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        start();
        // GetPackageName answers through the bridge, so its result is read from js() rather than
        // returned.
        JsToNative.GetPackageName();
        assertEquals("cc.game.Java.GetPackageName(\"com.lanrodex.xcxxl.vivo\")", js().get(0));
        assertEquals("YOUR_WECHAT_APP_ID", JsToNative.GetWXAppId());
        // GetIMEI returns a JSON object: androidId matches OaidHelper and oaid is empty here.
        JSONObject ids = new JSONObject(JsToNative.GetIMEI());
        assertEquals(OaidHelper.getAndroidId(), ids.optString("androidId", null));
        assertEquals("", ids.getString("oaid"));
        assertEquals("vivo", JsToNative.GetChannel());
        assertEquals("vivo", JsToNative.GetUMengChannel());
        assertEquals("", JsToNative.GetChannelSource());
        assertEquals(Build.MODEL, JsToNative.GetSystemModel());
        assertEquals("1.0", JsToNative.GetVersionName());
        assertEquals("1", JsToNative.GetVersionCode());
        // GetCity returns the same value as OaidHelper.getUniqueId, a 32-character string.
        assertEquals(OaidHelper.getUniqueId(), JsToNative.GetCity());
        assertEquals(32, JsToNative.GetCity().length());
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // getScene joins display width and height with an asterisk, for example 1080*1920 for a
        // 1080 by 1920 screen.
        assertEquals(dm.widthPixels + "*" + dm.heightPixels, JsToNative.getScene());
    }

    @Test
    public void encryptAndDecryptRoundTrip() {
        start();
        // The id used for encryption must be given again for decryption. Input that is not
        // encrypted output decrypts to an empty string instead of throwing.
        String params = JsToNative.GetGncryptionParams("{\"level\":3}", "id-1");
        assertFalse(params.isEmpty());
        assertEquals("{\"level\":3}", JsToNative.GetDecryptResult(params, "id-1"));
        assertEquals("", JsToNative.GetDecryptResult("not encrypted", "id-1"));
    }

    @Test
    public void stateIsStored() {
        start();
        JsToNative.GetGameHuoYuePlayer("{\"active\":1}");
        JsToNative.initVivoSdk("{\"init\":1}");
        // Both commands store their JSON argument unchanged in the private game preferences, under
        // activeState and initState.
        SharedPreferences prefs = activity.getSharedPreferences("game", Context.MODE_PRIVATE);
        assertEquals("{\"active\":1}", prefs.getString("activeState", null));
        assertEquals("{\"init\":1}", prefs.getString("initState", null));
    }

    @Test
    public void linksGameCentreAndUpdate() {
        // A launch referrer naming the game-centre package makes bStartFromVivoGameCentre true.
        // loginsAndEventsReachTheirServices starts without a referrer and gets false.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.vivo.game"));
        start(launch);
        assertTrue(JsToNative.bStartFromVivoGameCentre());

        // The rating command opens the store page of the app's own package.
        JsToNative.GoToPingJia();
        assertEquals("market://details?id=com.lanrodex.xcxxl.vivo", shadowOf(activity).getNextStartedActivity().getDataString());
        JsToNative.JumpToBrowser("https://game.example/help");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game.example/help", browser.getDataString());

        // With no launcher activity of the game-centre package installed, the jump starts nothing.
        // Once an activity is registered with a MAIN and LAUNCHER filter, the jump starts it.
        JsToNative.jumpVivoGameCentre();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName centre = new ComponentName("com.vivo.game", "com.vivo.game.MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(centre);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(centre, filter);
        JsToNative.jumpVivoGameCentre();
        assertEquals("com.vivo.game", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // An empty update link still shows the notice, and its neutral button then opens the store
        // page.
        JsToNative.NeedUpdateApk("");
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=com.lanrodex.xcxxl.vivo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void loginsAndEventsReachTheirServices() {
        start();
        assertFalse(JsToNative.bStartFromVivoGameCentre());
        JsToNative.WxLogin();
        // The second WXAPI log line carries the auth request with scope snsapi_userinfo.
        assertTrue(logs("WXAPI").get(1).startsWith("auth request scope=snsapi_userinfo"));
        JsToNative.SDKLogin();
        // The SDK login logs exactly one VivoUnionSDK line. The event command logs the name and
        // value joined by a colon and space.
        assertEquals(Arrays.asList("login requested"), logs("VivoUnionSDK"));
        JsToNative.clickAgentOnEvent("level_up", "3");
        assertTrue(logs("Umeng").contains("level_up: 3"));
    }

    @Test
    public void exitAndHideSplash() throws Exception {
        start();
        // The splash view starts attached and hideSplash detaches it. ExitGame then finishes the
        // activity.
        View splash = (View) field(activity, "splashImage");
        assertTrue(splash.getParent() != null);
        JsToNative.hideSplash();
        idle();
        assertNull(splash.getParent());
        JsToNative.ExitGame();
        assertTrue(activity.isFinishing());
    }
}
