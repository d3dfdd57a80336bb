/*
 * Exercises the shared AdHttpClient singleton against a local MockWebServer, which each test gets
 * fresh from start() and loses in stop(). Asynchronous calls report through one
 * GCHttpResultCallback that queues "ok:" plus the body or "fail:" plus the error, and next() takes
 * these in arrival order, waiting up to ten seconds. A failure string carries a JSON object, and
 * code() reads its "code" field, so the tests assert error codes rather than message text. The
 * tests cover a successful POST, retries after dropped connections, status, empty-body and URL
 * errors, and the raw synchronous and enqueue calls.
 */
package com.game.officialad;

import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.config.ErrorCodes;
import com.game.officialad.e.AdHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdHttpClientTest {
    private MockWebServer server;
    /**
     * Filled from the client's callback threads and drained by the test thread through next(); a
     * result a test triggers but never takes would be read by a later next() in that test.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final GCHttpResultCallback callback = new GCHttpResultCallback() {
        @Override
        public void onSuccess(String result) {
            results.add("ok:" + result);
        }

        @Override
        public void onFailed(String error) {
            results.add("fail:" + error);
        }
    };

    @Before
    public void start() throws IOException {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private String next() throws InterruptedException {
        // poll gives null once ten seconds pass with nothing queued; turning that into "timeout"
        // makes the following assertEquals show the wait ran out instead of throwing a
        // NullPointerException.
        String result = results.poll(10, TimeUnit.SECONDS);
        return result == null ? "timeout" : result;
    }

    private int code(String failure) throws Exception {
        // Strips the prefix added by onFailed and parses the rest, so "fail:{\"code\":404,...}"
        // gives 404; a failure text that is not a JSON object with an int code throws here.
        return new JSONObject(failure.substring("fail:".length())).getInt("code");
    }

    @Test
    public void postJsonSendsBodyAndHandsBackAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("[1]"));
        AdHttpClient.getInstance().postJson(server.url("/api/Total").toString(), "{\"a\":1}", "", false, callback);
        assertEquals("ok:[1]", next());
        // takeRequest returns requests in the order the server received them; this test sends one,
        // so this is the POST above.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
    }

    @Test
    public void postJsonRetriesTwiceThenFails() throws Exception {
        // Three dropped connections cover one first attempt and two retries; the request count of
        // 3 below shows the client stops there and reports REQUEST_FAILED.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        AdHttpClient.getInstance().postJson(server.url("/x").toString(), "{}", "", false, callback);
        String result = next();
        assertEquals(ErrorCodes.REQUEST_FAILED, code(result));
        assertEquals(3, server.getRequestCount());

        // One drop followed by a good body: getJsonAsync succeeding with "second" shows the GET
        // path also retries after a dropped connection.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("second"));
        AdHttpClient.getInstance().getJsonAsync(server.url("/y").toString(), callback);
        assertEquals("ok:second", next());
    }

    @Test
    public void statusAndEmptyBodyAndUrlErrorsReachOnFailed() throws Exception {
        // An HTTP error status is handed to onFailed with the status itself as the code, for both
        // POST and GET.
        server.enqueue(new MockResponse().setResponseCode(404));
        AdHttpClient.getInstance().postJson(server.url("/x").toString(), "{}", "", false, callback);
        assertEquals(404, code(next()));

        server.enqueue(new MockResponse().setResponseCode(500));
        AdHttpClient.getInstance().getJsonAsync(server.url("/x").toString(), callback);
        assertEquals(500, code(next()));

        // A 200 answer with an empty body counts as a failure with EMPTY_RESPONSE, not a success
        // with an empty result.
        server.enqueue(new MockResponse().setBody(""));
        AdHttpClient.getInstance().postJson(server.url("/x").toString(), "{}", "", false, callback);
        assertEquals(ErrorCodes.EMPTY_RESPONSE, code(next()));

        server.enqueue(new MockResponse().setBody(""));
        AdHttpClient.getInstance().getJsonAsync(server.url("/x").toString(), callback);
        assertEquals(ErrorCodes.EMPTY_RESPONSE, code(next()));

        // An empty URL fails with EMPTY_URL; the whole failure string is passed as the assertion
        // message so it is shown if the expected text is absent.
        AdHttpClient.getInstance().postJson("", "{}", "", false, callback);
        String empty = next();
        assertEquals(ErrorCodes.EMPTY_URL, code(empty));
        assertTrue(empty, empty.contains("接口地址为空"));

        // A string that is not a URL gets REQUEST_FAILED, the same code as network failures, not
        // EMPTY_URL.
        AdHttpClient.getInstance().postJson("not a url", "{}", "", false, callback);
        assertEquals(ErrorCodes.REQUEST_FAILED, code(next()));
    }

    @Test
    public void executeGetAndEnqueueCallsReachTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("sync"));
        // executeGet blocks and returns the body itself, with no callback.
        assertEquals("sync", AdHttpClient.getInstance().executeGet(server.url("/a").toString()));
        assertEquals("GET", server.takeRequest().getMethod());

        // A plain OkHttp callback records the request method with the body, so the two asserts
        // below tell enqueueGet from enqueuePost; enqueuePost sends POST even though no body is
        // passed.
        Callback raw = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                results.add("fail");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                results.add(call.request().method() + ":" + response.body().string());
            }
        };
        server.enqueue(new MockResponse().setBody("g"));
        AdHttpClient.getInstance().enqueueGet(server.url("/b").toString(), raw);
        assertEquals("GET:g", next());
        server.enqueue(new MockResponse().setBody("p"));
        AdHttpClient.getInstance().enqueuePost(server.url("/c").toString(), raw);
        assertEquals("POST:p", next());
    }
}
