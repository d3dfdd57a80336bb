/*
 * Drives the whole ADSDK through each ad format under Robolectric, with ad lists built by the base
 * class helpers and initAd run before any show call. A test sets config and adList, runs init,
 * builds a host activity, calls a show method with an Events recorder, then advances the main
 * looper with pass() so delayed work posted there runs, and compares the recorded event order. The
 * splash and native banner cases reach private fields through reflection to replace a pending load
 * with a native ad of a chosen pattern type. Other tests cover position-code rotation by
 * proportion, fallback to a group's next model and statistics posts to /api/Total.
 */
package com.game.officialad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.game.officialad.activity.GDTNativeSplashActivity;
import com.game.officialad.activity.GDTSplashActivity;
import com.game.officialad.activity.NativeUnifiedAdManager;
import com.game.officialad.config.AdConfig;
import com.game.officialad.config.AdPositionCodes;
import com.game.officialad.model.ADModelManager;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkFormatsTest extends AdSdkTestBase {

    /**
     * setup() takes the activity through create, start and resume, so it can start other
     * activities and hold views.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stand-in's native ad, with the given pattern type. */
    private static NativeUnifiedADData pattern(int type) throws Exception {
        // Builds the nested class through its private no-argument constructor; the proxy below
        // answers getAdPatternType with the given type and forwards every other call to this
        // instance through reflection, which works only if the instance's class implements
        // NativeUnifiedADData.
        Constructor<?> make = Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD$PlaceholderData").getDeclaredConstructor();
        make.setAccessible(true);
        Object placeholder = make.newInstance();
        return (NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class},
                (proxy, method, args) -> method.getName().equals("getAdPatternType") ? type : method.invoke(placeholder, args));
    }

    /** Delivers data in place of the pending load of a NativeUnifiedAD. */
    private static void deliver(Object nativeAd, NativeUnifiedADData data) throws Exception {
        ((Handler) field(nativeAd, "handler")).removeCallbacksAndMessages(null);
        ((NativeADUnifiedListener) field(nativeAd, "listener")).onADLoaded(Collections.singletonList(data));
    }

    /**
     * One group "GroupIndex" for each AdType 0 to 5, each with one model that has IsLoad 1,
     * Proportion 1 and IsShowClose 0, so each of the six model maps ends up with exactly one
     * group; AdType 3 carries reward-code, which the first test finds in rewardVideoMap.
     */
    private String allFormats() throws Exception {
        return adList(adType(0, "GroupIndex", model(11, "banner-code", 1, 1, 0)),
                adType(1, "GroupIndex", model(2, "splash-code", 1, 1, 0)),
                adType(2, "GroupIndex", model(1, "inter-code", 1, 1, 0)),
                adType(3, "GroupIndex", model(3, "reward-code", 1, 1, 0)),
                adType(4, "GroupIndex", model(6, "feed-code", 1, 1, 0)),
                adType(5, "GroupIndex", model(11, "full-code", 1, 1, 0)));
    }

    @Test
    public void initFillsTheSixMapsAndPostsTheDeviceRecord() throws Exception {
        adList = allFormats();
        assertEquals("success", initAd());
        ADModelManager models = ADModelManager.getInstance();
        // Each map is keyed by group name, and allFormats gives every map one group.
        for (java.util.Map<?, ?> map : Arrays.asList(models.bannerMap, models.splashMap, models.interstitialMap,
                models.rewardVideoMap, models.feedMap, models.fullScreenVideoMap)) {
            assertEquals(1, map.size());
        }
        assertEquals("reward-code", models.rewardVideoMap.get("GroupIndex").get(0).getPositioncode());
        // "m1" is the medium code passed by initAd in the base class and "app" is the AppID in
        // config().
        assertEquals("m1", AdConfig.getInstance().getMediumCode());
        assertEquals("app", AdConfig.getInstance().getAppId());
        // The device record arrives after init reports success, so the test waits for it; three
        // requests means at least the config GET, the ad-list request and the Device post.
        until(() -> received("/api/Device"));
        assertTrue(server.getRequestCount() >= 3);
    }

    @Test
    public void initReportsDisabledAdInfoAndConfigFailures() throws Exception {
        // With Enabled false, init ends with this exact message in onAdError.
        config = "{\"Enabled\":false}";
        assertEquals("广告未开启", initAd());

        config = config(0, 0, 0);
        // Config succeeds but the ad-list request answers 500, which gives a different fixed
        // message.
        adListStatus = 500;
        assertEquals("获取广告信息失败", initAd());

        // With nothing listening on port 1, requests to the redirected URLs fail at the network
        // level and the error handed back is JSON text; only the presence of a "code" key is
        // checked.
        pointMediumAtAClosedPort();
        String error = initAd();
        assertTrue(error, error.contains("\"code\""));
    }

    private void pointMediumAtAClosedPort() {
        // Only these two URLs move; mediumAltUrl and mediumBackupUrl keep the server address from
        // startServer, and the next test's startServer resets all of them.
        com.game.officialad.e.ApiUrls.mediumUrl = "http://127.0.0.1:1/api/V5_Medium";
        com.game.officialad.e.ApiUrls.mediumFallbackUrl = "http://127.0.0.1:1/api/V5_Medium";
    }

    @Test
    public void splashOpensItsActivityByTypeAndReportsEvents() throws Exception {
        // Grants these permissions to the Robolectric application so the splash flow runs with
        // phone-state, location and storage permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two splash groups: GroupIndex with position type 2, which opens GDTSplashActivity when
        // the group is null, and "native" with position type 9, which opens
        // GDTNativeSplashActivity.
        adList = adList(adType(1, "GroupIndex", model(2, "splash-code", 1, 1, 0)),
                adType(1, "native", model(9, "native-splash", 1, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();

        Events events = new Events();
        ADSDK.getInstance().showSplashAd(host, null, events);
        // showSplashAd only starts an activity; Robolectric records the intent, and the test must
        // build that activity from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GDTSplashActivity.class.getName(), intent.getComponent().getClassName());
        GDTSplashActivity splash = Robolectric.buildActivity(GDTSplashActivity.class, intent).setup().get();
        // 200 ms lets the load finish; after the click, 4000 more ms run the splash to its end,
        // giving "completed" and a finishing activity.
        pass(200);
        FrameLayout container = splash.findViewById(splash.getResources().getIdentifier("splash_container", "id", splash.getPackageName()));
        container.getChildAt(0).performClick();
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed"), events.list);
        assertTrue(splash.isFinishing());

        Events nativeEvents = new Events();
        ADSDK.getInstance().showSplashAd(host, "native", nativeEvents);
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GDTNativeSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GDTNativeSplashActivity> controller = Robolectric.buildActivity(GDTNativeSplashActivity.class, intent).setup();
        pass(200);
        // In the native splash a click on btn_download counts as "clicked", and destroying the
        // activity brings "completed".
        controller.get().findViewById(R.id.btn_download).performClick();
        controller.destroy();
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed"), nativeEvents.list);

        ADSDK.getInstance().showSplashAd(host, "native", new Events());
        controller = Robolectric.buildActivity(GDTNativeSplashActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pass(200);
        // Third native case: pausing and resuming the loaded activity makes it finish.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        ADSDK.getInstance().showSplashAd(host, "native", new Events());
        controller = Robolectric.buildActivity(GDTNativeSplashActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Fourth native case: the pending load of the activity's unifiedAD is replaced with
        // pattern type 2 data, and after 4000 ms the activity finishes.
        deliver(field(controller.get(), "unifiedAD"), pattern(2));
        pass(4000);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void rewardVideoPlaysAndAPreloadedOneShowsWithoutANewLoad() throws Exception {
        adList = allFormats();
        assertEquals("success", initAd());
        Activity host = host();
        Events events = new Events();
        // Both passes are needed: the first lets the load finish, the second runs playback to
        // reward, completion and close.
        ADSDK.getInstance().showRewardVideoAd(host, "GroupIndex", events);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "completed", "close"), events.list);
        // The position code actually used is left in this static field, so the test can check
        // which model was loaded.
        assertEquals("reward-code", AdPositionCodes.gdtRewardVideoCode);

        // Preload with 200 ms to finish: the next show reports only "shown" within 10 ms and no
        // "loaded", so it used the cached ad.
        ADSDK.getInstance().preLoad(host, "GroupIndex");
        pass(200);
        Events preloaded = new Events();
        ADSDK.getInstance().showRewardVideoAd(host, "GroupIndex", preloaded);
        pass(10);
        assertEquals(Arrays.asList("shown"), preloaded.list);
        pass(4000);
        assertEquals(Arrays.asList("shown", "rewarded", "completed", "close"), preloaded.list);

        // Preload with no time to finish: the show that follows reports the full sequence,
        // "loaded" included.
        ADSDK.getInstance().preLoad(host, "GroupIndex");
        Events beforeCached = new Events();
        ADSDK.getInstance().showRewardVideoAd(host, "GroupIndex", beforeCached);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "completed", "close"), beforeCached.list);
    }

    @Test
    public void fullScreenAndInterstitialLoadTheirCodes() throws Exception {
        // Full screen uses AdType 5; the interstitial type holds two groups, GroupIndex with
        // position type 1 and "full" with position type 12.
        adList = adList(adType(5, "GroupIndex", model(11, "full-code", 1, 1, 0)),
                adType(2, "GroupIndex", model(1, "inter-code", 1, 1, 0)),
                adType(2, "full", model(12, "inter-full-code", 1, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();

        Events full = new Events();
        // Null group selects GroupIndex; unlike the reward video the sequence has no "rewarded".
        ADSDK.getInstance().showFullScreenVideoAd(host, null, full);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "completed", "close"), full.list);

        ADSDK.getInstance().preLoadFullScreenVideoAd(host, "GroupIndex");
        pass(200);
        Events preloaded = new Events();
        ADSDK.getInstance().showFullScreenVideoAd(host, null, preloaded);
        // No pass() before the assert: a preloaded full-screen ad reports "shown" within the show
        // call itself.
        assertEquals(Arrays.asList("shown"), preloaded.list);

        // Two preloads in a row, the second given no time, make the following show report "loaded"
        // and then "shown".
        ADSDK.getInstance().preLoadFullScreenVideoAd(host, "GroupIndex");
        pass(200);
        ADSDK.getInstance().preLoadFullScreenVideoAd(host, "GroupIndex");
        Events unrendered = new Events();
        ADSDK.getInstance().showFullScreenVideoAd(host, null, unrendered);
        pass(200);
        assertEquals(Arrays.asList("loaded", "shown"), unrendered.list);

        Events inter = new Events();
        // The empty group name selects GroupIndex, whose code lands in gdtInterstitialCode.
        ADSDK.getInstance().showInterstitialAd(host, "", inter);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "completed", "close"), inter.list);
        assertEquals("inter-code", AdPositionCodes.gdtInterstitialCode);

        Events interFull = new Events();
        ADSDK.getInstance().showInterstitialAd(host, "full", interFull);
        pass(200);
        pass(4000);
        assertEquals(Arrays.asList("loaded", "shown", "completed", "close"), interFull.list);
        // The interstitial group with position type 12 records its code in gdtFullScreenVideoCode,
        // not gdtInterstitialCode.
        assertEquals("inter-full-code", AdPositionCodes.gdtFullScreenVideoCode);
    }

    @Test
    public void bannerUsesNativeUnifiedForType10WithItsCloseButton() throws Exception {
        // Position type 10 gives the native unified banner and type 4 the plain one; the last
        // model argument sets IsShowClose, so GroupIndex shows the close button and "noclose"
        // hides it.
        adList = adList(adType(0, "GroupIndex", model(10, "unified-code", 1, 1, 1)),
                adType(0, "noclose", model(10, "unified-code", 1, 1, 0)),
                adType(0, "plain", model(4, "banner-code", 1, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();
        FrameLayout frame = new FrameLayout(host);

        Events events = new Events();
        ADSDK.getInstance().showBannerAd(host, "", frame, events);
        pass(200);
        View close = frame.findViewById(host.getResources().getIdentifier("close_button", "id", host.getPackageName()));
        // The native unified banner reports "shown" without "loaded"; clicking close reports
        // "completed" and empties the frame.
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(Arrays.asList("shown"), events.list);
        close.performClick();
        assertEquals(Arrays.asList("shown", "completed"), events.list);
        assertEquals(0, frame.getChildCount());

        ADSDK.getInstance().showBannerAd(host, "noclose", frame, new Events());
        pass(200);
        close = frame.findViewById(host.getResources().getIdentifier("close_button", "id", host.getPackageName()));
        assertEquals(View.GONE, close.getVisibility());
        ADSDK.getInstance().showBannerAd(host, "noclose", frame, new Events());
        // After a second show in the same frame, its pending load is replaced with pattern type 4
        // data, which makes the poster image visible within 10 ms.
        deliver(field(NativeUnifiedAdManager.getInstance(), "unifiedAd"), pattern(4));
        pass(10);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.img_poster).getVisibility());

        Events plain = new Events();
        FrameLayout plainFrame = new FrameLayout(host);
        // The plain banner adds one FrameLayout wrapper to the container, and the wrapper's first
        // child takes the click.
        ADSDK.getInstance().showBannerAd(host, "plain", plainFrame, plain);
        pass(200);
        assertEquals(1, plainFrame.getChildCount());
        ((FrameLayout) plainFrame.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), plain.list);

        Events again = new Events();
        FrameLayout otherFrame = new FrameLayout(host);
        // Showing the plain banner again in another frame still yields "loaded" and "shown" and
        // one child there.
        ADSDK.getInstance().showBannerAd(host, "plain", otherFrame, again);
        pass(200);
        assertEquals(1, otherFrame.getChildCount());
        assertEquals(Arrays.asList("loaded", "shown"), again.list);
    }

    @Test
    public void feedUsesNativeFeedForType5AndExpressOtherwise() throws Exception {
        // Position type 5 uses the native feed layout with btn_download and a dislike close
        // button; position type 6 uses the express feed.
        adList = adList(adType(4, "GroupIndex", model(5, "feed-code", 1, 1, 0)),
                adType(4, "express", model(6, "express-code", 1, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();

        FrameLayout container = new FrameLayout(host);
        Events events = new Events();
        // The two numeric arguments stay -1 and 300 in every feed call here; the tests check only
        // children, visibility and events.
        ADSDK.getInstance().showFeedAd(host, null, container, -1, 300, events);
        pass(200);
        assertEquals(1, container.getChildCount());
        container.findViewById(R.id.btn_download).performClick();
        // Dislike close reports "close" and sets the container to GONE.
        container.findViewById(R.id.img_native_dislike_close).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "close"), events.list);
        assertEquals(View.GONE, container.getVisibility());

        // Two feeds in two containers: closing the first leaves the second's close button visible,
        // so one close does not reach other shown feeds.
        FrameLayout first = new FrameLayout(host);
        FrameLayout second = new FrameLayout(host);
        ADSDK.getInstance().showFeedAd(host, null, first, -1, 300, new Events());
        pass(200);
        ADSDK.getInstance().showFeedAd(host, null, second, -1, 300, new Events());
        pass(200);
        first.findViewById(R.id.img_native_dislike_close).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_native_dislike_close).getVisibility());

        FrameLayout expressContainer = new FrameLayout(host);
        Events express = new Events();
        ADSDK.getInstance().showFeedAd(host, "express", expressContainer, -1, 300, express);
        // The express feed needs two 200 ms passes before "shown" is reported.
        pass(200);
        pass(200);
        assertEquals(Arrays.asList("loaded", "shown"), express.list);
        assertEquals(1, expressContainer.getChildCount());
    }

    @Test
    public void proportionRotationShowModeAndIsLoad() throws Exception {
        // One interstitial group with weights 2 and 1 and ShowMode 0 from the default config: four
        // picks go first, first, second, first, so the weights repeat every three calls; each pick
        // ends in "loadFail:1", so the picks are read from getPositionCode.
        adList = adList(adType(2, "GroupIndex", model(1, "first", 0, 2, 0), model(1, "second", 0, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();
        StringBuilder picks = new StringBuilder();
        Events events = new Events();
        for (int i = 0; i < 4; i++) {
            ADSDK.getInstance().showInterstitialAd(host, "", events);
            picks.append(AdConfig.getInstance().getPositionCode()).append(' ');
        }
        assertEquals("first first second first ", picks.toString());
        assertEquals(Arrays.asList("loadFail:1", "loadFail:1", "loadFail:1", "loadFail:1"), events.list);

        // With ShowMode 1 every call picks the first model.
        config = config(0, 1, 0);
        assertEquals("success", initAd());
        for (int i = 0; i < 3; i++) {
            ADSDK.getInstance().showInterstitialAd(host, "", events);
            assertEquals("first", AdConfig.getInstance().getPositionCode());
        }
    }

    @Test
    public void missingGroupsShorterGroupsAndAnotherPlatformEndInACallback() throws Exception {
        // ShowMode 0 with FallbackMode 1.
        config = config(0, 0, 1);
        // GroupIndex holds two models, "short" one, "other" one on AdPlatform 2; the reward group
        // starts with an empty code and then an AdPlatform 2 model.
        adList = adList(adType(2, "GroupIndex", model(1, "a", 0, 1, 0), model(1, "b", 0, 1, 0)),
                adType(2, "short", model(1, "c", 0, 1, 0)),
                adType(2, "other", model(1, "d", 1, 1, 0).put("AdPlatform", 2)),
                adType(3, "GroupIndex", model(3, "", 1, 1, 0), model(3, "e", 1, 1, 0).put("AdPlatform", 2)));
        assertEquals("success", initAd());
        Activity host = host();
        Events events = new Events();
        // A group that does not exist, GroupIndex twice, "short" and "other" each end in
        // "loadFail:1"; the last position code set is "d" from "other".
        for (String group : new String[]{"missing", "", "", "short", "other"}) {
            ADSDK.getInstance().showInterstitialAd(host, group, events);
        }
        assertEquals("d", AdConfig.getInstance().getPositionCode());
        assertEquals(Collections.nCopies(5, "loadFail:1"), events.list);

        config = config(0, 1, 1);
        assertEquals("success", initAd());
        Events reward = new Events();
        ADSDK.getInstance().showRewardVideoAd(host, "", reward);
        pass(200);
        // With ShowMode 1 the empty-code reward model fails, the fallback goes to the AdPlatform 2
        // model, and the caller gets error 5004.
        assertEquals(Arrays.asList("error:5004"), reward.list);
    }

    @Test
    public void statisticsPostsAndFallbackToTheGroupsNextModel() throws Exception {
        // IsTotal 1 turns on statistics posts; ShowMode 1 and FallbackMode 1.
        config = config(1, 1, 1);
        adList = adList(adType(4, "GroupIndex", model(5, "", 1, 1, 0), model(5, "good-feed", 1, 1, 0)));
        assertEquals("success", initAd());
        Activity host = host();
        FrameLayout container = new FrameLayout(host);
        Events events = new Events();
        ADSDK.getInstance().showFeedAd(host, "", container, -1, 300, events);
        pass(200);
        pass(200);
        // The empty-code first model fails and fallback loads the group's next model, whose code
        // lands in gdtFeedCode.
        assertEquals("good-feed", AdPositionCodes.gdtFeedCode);
        container.findViewById(R.id.btn_download).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events.list);
        // Statistics posts arrive asynchronously, so the test waits for six of them; totalTypes
        // can throw while parsing, which counts as not yet.
        until(() -> {
            try {
                return totalTypes().size() >= 6;
            } catch (Exception e) {
                return false;
            }
        });
        java.util.List<Integer> types = totalTypes();
        // Sorting drops the arrival order, so only the multiset of TotalType values is checked.
        java.util.Collections.sort(types);
        assertEquals(Arrays.asList(0, 0, 1, 2, 3, 4), types);
    }

    @Test
    public void withoutFallbackAnErrorReachesTheCaller() throws Exception {
        // FallbackMode 0 and IsTotal 0: the empty-code model's error reaches the caller as 5004,
        // and nothing is posted to /api/Total.
        config = config(0, 1, 0);
        adList = adList(adType(3, "GroupIndex", model(3, "", 1, 1, 0), model(3, "good", 1, 1, 0)));
        assertEquals("success", initAd());
        Events events = new Events();
        ADSDK.getInstance().showRewardVideoAd(host(), "", events);
        pass(200);
        assertEquals(Arrays.asList("error:5004"), events.list);
        assertFalse(received("/api/Total"));
    }
}
