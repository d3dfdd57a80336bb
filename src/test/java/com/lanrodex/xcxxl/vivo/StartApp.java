package com.lanrodex.xcxxl.vivo;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import adserver.AdConfigServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): XcXxlActivity launched in Robolectric, the Android host here, with
 * the ad-config server stand-in on 127.0.0.1 and ApiUrls pointed at it. It prints what the app
 * sends to the JS bridge (tag evalString) and what the server receives. Not a test: surefire
 * runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Port 0 lets the system pick a free port; pointApiUrls reads back the port actually
        // bound.
        AdConfigServer server = new AdConfigServer(new File("stubs/adserver"), 0);
        server.pointApiUrls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        XcXxlActivity activity = Robolectric.buildActivity(XcXxlActivity.class).setup().get();
        // The default of 5 seconds gives 50 rounds. Each sleeps 100 ms of real time so the server
        // and network threads can run, then runs main-looper tasks due within 100 ms.
        long seconds = Long.getLong("run.seconds", 5);
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " running: "
                + !activity.isFinishing() + ", ad SDK ready: " + com.lanrodex.xcxxl.comm.AdState.isAdInitSuccess());
        server.stop();
    }
}
