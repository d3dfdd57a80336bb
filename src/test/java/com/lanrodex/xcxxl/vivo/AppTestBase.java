/*
 * Shared setup for the activity tests. Before each test it clears static flags the app's ad code
 * keeps across activities, installs an ad list with one entry each for ad types 0, 2, 3 and 4, and
 * grants the phone-state permission. start() launches XcXxlActivity through Robolectric and
 * returns only after AdState reports the ad SDK ready. js() and logs() read back what the app
 * wrote to ShadowLog, in order.
 */
package com.lanrodex.xcxxl.vivo;

import android.Manifest;

import com.game.officialad.AdSdkTestBase;
import com.lanrodex.xcxxl.ads.NativeAds;
import com.lanrodex.xcxxl.comm.AdState;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * XcXxlActivity started as the launcher starts it, against the ad-config server of AdSdkTestBase.
 */
public abstract class AppTestBase extends AdSdkTestBase {
    protected ActivityController<XcXxlActivity> controller;
    protected XcXxlActivity activity;

    @Before
    public void resetGlue() throws Exception {
        // These statics outlive an activity, so a flag left set by an earlier test would change
        // what the next one sees.
        AdState.adInitSuccess = false;
        XcXxlActivity.selfBannerActive = false;
        XcXxlActivity.videoAdActive = false;
        setStatic(NativeAds.class, "nativeResponses", null);
        adList = adList(adType(0, "GroupIndex", model(4, "banner-code", 1, 1, 0)),
                adType(2, "GroupIndex", model(1, "inter-code", 1, 1, 0)),
                adType(3, "GroupIndex", model(3, "reward-code", 1, 1, 0)),
                adType(4, "GroupIndex", model(5, "feed-code", 1, 1, 0)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected XcXxlActivity start() {
        return start(null);
    }

    protected XcXxlActivity start(android.content.Intent intent) {
        // setup() takes the activity through create, start and resume. The until call then holds
        // the test until AdState reports success, so start() fits only tests whose ad list loads.
        controller = Robolectric.buildActivity(XcXxlActivity.class, intent).setup();
        activity = controller.get();
        until(AdState::isAdInitSuccess);
        pass(200);
        return activity;
    }

    /** The scripts the JS bridge heard, in order. */
    protected static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
