/*
 * Checks that each request model retries on a second address when the first answers with an error,
 * and that the device id survives a cleared cache through a file. Two MockWebServer instances act
 * as the primary and backup hosts. Before every test the ApiUrls statics are repointed, so each
 * primary address lands on first and each fallback or backup address on second. Callbacks push
 * "ok:" or "fail:" strings into a blocking queue that next() drains, so a result delivered on
 * another thread is read in arrival order.
 */
package com.game.officialad;

import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.config.AdConfig;
import com.game.officialad.e.ApiUrls;
import com.game.officialad.e.DeviceIdProvider;
import com.game.officialad.model.GCInitModel;
import com.game.officialad.model.GetADInfo;
import com.game.officialad.model.UploadDevice;
import com.game.officialad.model.UploadTotal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelFallbackTest {
    private MockWebServer first;
    private MockWebServer second;
    /**
     * A blocking queue lets next() wait for a callback instead of reading an empty queue at once.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final GCDataCallbackInterface callback = new GCDataCallbackInterface() {
        @Override
        public void onSuccess(String data) {
            results.add("ok:" + data);
        }

        @Override
        public void onFailed(String errMsg) {
            results.add("fail:" + errMsg);
        }
    };

    @Before
    public void start() throws Exception {
        // Gives AdConfig the application context that the models run under.
        AdConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        first = new MockWebServer();
        second = new MockWebServer();
        first.start();
        second.start();
        ApiUrls.mediumUrl = first.url("/api/V5_Medium").toString();
        // Both medium primary fields point at first, and further down both medium fallback fields
        // point at second. Whichever pair GCInitModel or GetADInfo reads, the failure hits first
        // and the retry hits second.
        ApiUrls.mediumAltUrl = ApiUrls.mediumUrl;
        ApiUrls.deviceUrl = first.url("/api/Device").toString();
        ApiUrls.totalUrl = first.url("/api/Total").toString();
        ApiUrls.mediumFallbackUrl = second.url("/api/V5_Medium").toString();
        ApiUrls.mediumBackupUrl = ApiUrls.mediumFallbackUrl;
        ApiUrls.deviceFallbackUrl = second.url("/api/Device").toString();
        ApiUrls.totalBackupUrl = second.url("/api/Total").toString();
    }

    @After
    public void stop() throws Exception {
        first.shutdown();
        second.shutdown();
    }

    /**
     * Waits up to ten seconds. On a timeout it returns the word "timeout", so the following
     * assertEquals fails with a readable value instead of comparing against null.
     */
    private String next() throws InterruptedException {
        String result = results.poll(10, TimeUnit.SECONDS);
        return result == null ? "timeout" : result;
    }

    @Test
    public void oneFailureMovesToTheSecondAddress() throws Exception {
        JSONObject params = new JSONObject().put("MediumCode", "m1");
        Runnable[] requests = {
                () -> GCInitModel.getInstance().sendRequest("m1", callback),
                () -> GetADInfo.getInstance().sendRequest(params, callback),
                () -> UploadDevice.getInstance().sendRequest(params, callback),
                () -> UploadTotal.getInstance().sendRequest(params, callback),
        };
        String[] paths = {"/api/V5_Medium", "/api/V5_Medium", "/api/Device", "/api/Total"};
        // Each round queues one 500 on first and one body on second, so ok:answerN proves the
        // retry reached second. The second server's path is checked only by prefix, which leaves
        // room for a query string, while the first path must match exactly.
        for (int i = 0; i < requests.length; i++) {
            first.enqueue(new MockResponse().setResponseCode(500));
            second.enqueue(new MockResponse().setBody("answer" + i));
            requests[i].run();
            assertEquals("ok:answer" + i, next());
            RecordedRequest request = second.takeRequest();
            assertTrue(request.getPath(), request.getPath().startsWith(paths[i]));
            assertEquals(paths[i], first.takeRequest().getRequestUrl().encodedPath());
        }
        // There are four rounds with one retry each, so any extra request to second would push the
        // count past four.
        assertTrue(second.getRequestCount() == 4);
    }

    @Test
    public void twoFailuresReachTheCaller() throws Exception {
        first.enqueue(new MockResponse().setResponseCode(500));
        second.enqueue(new MockResponse().setResponseCode(503));
        GCInitModel.getInstance().sendRequest("m1", callback);
        String result = next();
        // When both addresses fail, the failure message carries the second server's status (503
        // here), not the first's 500.
        assertTrue(result, result.startsWith("fail:") && result.contains("503"));

        first.enqueue(new MockResponse().setResponseCode(500));
        second.enqueue(new MockResponse().setResponseCode(502));
        UploadTotal.getInstance().sendRequest(new JSONObject(), callback);
        result = next();
        assertTrue(result, result.startsWith("fail:") && result.contains("502"));
    }

    @Test
    public void deviceIdIsKeptInTheFilesDirAcrossRestarts() throws Exception {
        // The cached id is a private static. Emptying it through reflection makes getDeviceId
        // behave as on a fresh start.
        Field cached = DeviceIdProvider.class.getDeclaredField("deviceId");
        cached.setAccessible(true);
        cached.set(null, "");
        String id = DeviceIdProvider.getDeviceId();
        assertFalse(id.isEmpty());
        // The id is written as UTF-8 text to data/.d under the app's files directory, and a second
        // call returns the same value.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/.d");
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(id, DeviceIdProvider.getDeviceId());

        cached.set(null, "");
        // With the cache cleared again, a value already in the file is returned instead of a new
        // one.
        Files.write(file.toPath(), "stored-id".getBytes(StandardCharsets.UTF_8));
        assertEquals("stored-id", DeviceIdProvider.getDeviceId());
        // Leaves the static cache empty again once the test is done.
        cached.set(null, "");
    }
}
