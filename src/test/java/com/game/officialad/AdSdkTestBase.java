/*
 * Gives each SDK test a fresh set of singletons and a MockWebServer that plays the ad-config
 * server. Before each test, reflection clears the static "instance" field of twelve SDK classes
 * and ADSDK.INST, then the dispatcher logs every request and answers: GET V5_Medium gets config,
 * any other method on V5_Medium gets adList with adListStatus, and every other path gets "{}". All
 * ApiUrls fields point at that server. Helpers build config and ad-list JSON, run initAd to its
 * result, drive the main looper, and search the logged requests.
 */
package com.game.officialad;

import android.os.Looper;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.game.officialad.e.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh ad SDK (its singletons dropped, as in a new process) against a MockWebServer that plays
 * the ad-config server.
 */
public abstract class AdSdkTestBase {
    protected MockWebServer server;
    /**
     * volatile because the dispatcher reads these on the server thread while tests assign them on
     * the test thread; a new value applies from the next request on.
     */
    protected volatile String config;
    protected volatile String adList;
    protected volatile int adListStatus = 200;
    /**
     * A synchronized list, so iteration must hold its lock, as totalTypes and received do.
     */
    protected final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"com.game.officialad.adcontrol.AdDispatcher", "com.game.officialad.adcontrol.AdRouter",
                "com.game.officialad.adcontrol.AdStatReporter", "com.game.officialad.config.AdConfig",
                "com.game.officialad.model.ADModelManager", "com.game.officialad.activity.ActivityAdLoader",
                "com.game.officialad.activity.DefaultBannerLoader", "com.game.officialad.activity.InterstitialLoader",
                "com.game.officialad.activity.GdtRewardVideoAd", "com.game.officialad.activity.GdtNativeFeedAd",
                "com.game.officialad.activity.NativeExpressFeedManager", "com.game.officialad.activity.NativeUnifiedAdManager"}) {
            // Each named class must declare a static field called "instance", or setup fails with
            // NoSuchFieldException.
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(ADSDK.class, "INST", null);
        // Defaults: IsTotal 1, ShowMode 0, FallbackMode 1, and an empty ad list.
        config = config(1, 0, 1);
        adList = "[]";
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/V5_Medium") && request.getMethod().equals("GET")) {
                    return new MockResponse().setBody(config);
                }
                if (path.equals("/api/V5_Medium")) {
                    return new MockResponse().setResponseCode(adListStatus).setBody(adList);
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        String base = server.url("/api/").toString();
        // All four medium URLs share one path, so whichever one the SDK uses reaches the
        // dispatcher.
        ApiUrls.mediumUrl = ApiUrls.mediumAltUrl = ApiUrls.mediumFallbackUrl = ApiUrls.mediumBackupUrl = base + "V5_Medium";
        ApiUrls.deviceUrl = ApiUrls.deviceFallbackUrl = base + "Device";
        ApiUrls.totalUrl = ApiUrls.totalBackupUrl = base + "Total";
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static void setStatic(Class<?> type, String field, Object value) throws Exception {
        // getDeclaredField looks only at the given class, not at its superclasses.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Object field(Object owner, String name) throws Exception {
        // Looks up the field on the runtime class of owner, so a field declared in a superclass is
        // not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static String config(int isTotal, int showMode, int fallbackMode) {
        // config(1, 0, 1) gives
        // {"Enabled":true,"AppID":"app","AppID1":"gdt-app","IsTotal":1,"ShowMode":0,"FallbackMode":1,"IsLoadResult":1}.
        return "{\"Enabled\":true,\"AppID\":\"app\",\"AppID1\":\"gdt-app\",\"IsTotal\":" + isTotal
                + ",\"ShowMode\":" + showMode + ",\"FallbackMode\":" + fallbackMode + ",\"IsLoadResult\":1}";
    }

    /** A model as the server sends it; the dispatcher lower-cases it. */
    protected static JSONObject model(int positionType, String code, int isLoad, int proportion, int showClose) throws Exception {
        // AdPlatform is always 1 here; tests that need another platform call put("AdPlatform", 2)
        // on the result, which replaces the key.
        return new JSONObject().put("PositionType", positionType).put("PositionCode", code).put("IsLoad", isLoad)
                .put("AdPlatform", 1).put("Proportion", proportion).put("IsShowClose", showClose);
    }

    /** One ad type's entry: group name then its models. */
    protected static JSONObject adType(int adType, String group, JSONObject... models) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject m : models) {
            list.put(m);
        }
        // adType(3, "GroupIndex", m) gives {"AdType":3,"Data":{"GroupIndex":[m]}}; each entry
        // holds one group, so two groups of one type need two entries.
        return new JSONObject().put("AdType", adType).put("Data", new JSONObject().put(group, list));
    }

    protected static String adList(JSONObject... types) {
        JSONArray list = new JSONArray();
        for (JSONObject t : types) {
            list.put(t);
        }
        // With no arguments this gives "[]", the same as the default adList.
        return list.toString();
    }

    /** Runs ADSDK.initAd and gives "success" or the error it reports. */
    protected String initAd() {
        // Synchronized because the init callback may come from a thread other than the test's.
        final List<String> result = Collections.synchronizedList(new ArrayList<>());
        ADSDK.getInstance().initAd(RuntimeEnvironment.getApplication(), "m1", new ADInitCallback() {
            @Override
            public void onAdSuccess() {
                result.add("success");
            }

            @Override
            public void onAdError(String msg) {
                result.add(msg);
            }
        });
        // Waits up to ten seconds; only the first reported result is returned.
        until(() -> !result.isEmpty());
        return result.get(0);
    }

    protected static void until(BooleanSupplier condition) {
        // The ten-second deadline is checked before each round, and fail throws an AssertionError
        // out of the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // Runs the main-looper tasks due now so callbacks posted to the main thread run while
            // the test thread waits; the sleep gives background network threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void pass(long millis) {
        // Advances Robolectric's main-looper clock, running delayed tasks due within the span; no
        // real time passes, so background network work may still be pending afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The TotalType of each statistics post received so far. */
    protected List<Integer> totalTypes() throws Exception {
        List<Integer> types = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                // getPath includes any query string, so only an exact "/api/Total" counts.
                if (request.getPath().equals("/api/Total")) {
                    // Reads a clone of the body so the recorded buffer is not consumed and later
                    // calls can read it again.
                    types.add(new JSONObject(request.getBody().clone().readUtf8()).getInt("TotalType"));
                }
            }
        }
        return types;
    }

    protected boolean received(String path) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                // A prefix match, so paths with a query string also count.
                if (request.getPath().startsWith(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records the events an ad request reports, in order. */
    public static class Events implements ADCallback {
        /**
         * Synchronized because ad callbacks may come from threads other than the test's.
         */
        public final List<String> list = Collections.synchronizedList(new ArrayList<>());

        public boolean has(String event) {
            return list.contains(event);
        }

        public void onRewarded() {
            list.add("rewarded");
        }

        public void onAdShown() {
            list.add("shown");
        }

        public void onAdClicked() {
            list.add("clicked");
        }

        public void onAdCompleted() {
            list.add("completed");
        }

        public void onAdVideoNoCompleteClosed() {
            list.add("notCompleteClosed");
        }

        public void onAdError(int code, String msg) {
            // Only the code is kept and the message dropped, so error 5004 is recorded as
            // "error:5004".
            list.add("error:" + code);
        }

        public void onAdLoadSuccess() {
            list.add("loaded");
        }

        public void onAdLoadFail(int code, String msg) {
            list.add("loadFail:" + code);
        }

        public void onAdClose() {
            list.add("close");
        }
    }
}
