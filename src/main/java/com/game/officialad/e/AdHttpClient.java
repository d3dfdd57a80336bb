/*
 * Sends the SDK's HTTP requests through one shared OkHttp client, which is created lazily, uses
 * short timeouts, keeps cookies per host and allows more concurrent calls per host than OkHttp's
 * default. Callers can pass their own OkHttp Callback to the plain GET and POST helpers, or block
 * on executeGet. They can also use postJson or getJsonAsync, which turn each outcome into an
 * onSuccess or onFailed call on a GCHttpResultCallback. Those two resend a request after a
 * transport failure, keeping the attempt count in the request tag, and report non-200 statuses,
 * empty bodies and body-read errors as failures built by ResultFormatter. Asynchronous callbacks
 * run on OkHttp's background threads, not on the caller's thread.
 */
package com.game.officialad.e;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.config.ErrorCodes;
import com.game.officialad.config.ErrorKeys;
import com.game.officialad.config.ErrorMessages;
import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.utils.GCAdLogUtil;
import com.game.officialad.utils.ResultFormatter;
import com.gamecomb.gcframewroklib.GCLibSaveDataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http请求类
 */

public class AdHttpClient {

    /**
     * Created by the first getInstance call and then shared, so every request made through it uses
     * the same connection pool, dispatcher and cookie store.
     */
    private static AdHttpClient instance;
    private OkHttpClient httpClient;
    /**
     * Number of resends allowed after transport failures in postJson and getJsonAsync, compared
     * against the request tag.
     */
    private int maxRetries = 2;

    /**
     * Package-private, so code outside this package reaches the client through getInstance. The
     * timeouts allow 5 s to connect and 10 s for each read or write.
     */
    AdHttpClient() {
        // 创建OkHttpClient
        httpClient = new OkHttpClient
                .Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//连接超时5s
                .writeTimeout(10, TimeUnit.SECONDS)//写入超时10s
                .readTimeout(10, TimeUnit.SECONDS)//读取超时10s
                .cookieJar(new CookieJar() {
                    // Cookies are keyed by host name, and each response that sets cookies replaces
                    // that host's whole list instead of merging into it.
                    private HashMap<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

                    // After the map is updated, the entire map, not just this host's list, is
                    // handed to GCLibSaveDataUtils.
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        //获取cookie数据
                        cookies.put(httpUrl.host(), list);
                        //保存cookie数据
                        GCLibSaveDataUtils.setSaveCookieData(cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        // A host with no stored cookies gets a new empty list, so OkHttp never
                        // receives null here.
                        List<Cookie> cookies_map = cookies.get(httpUrl.host());
                        return cookies_map != null ? cookies_map : new ArrayList<Cookie>();
                    }
                })
                .build();
        //设置可并发访问数
        httpClient.dispatcher().setMaxRequestsPerHost(10);
        // With 10 calls per host or 64 calls overall, further enqueued calls wait in the
        // dispatcher's queue instead of failing.
        httpClient.dispatcher().setMaxRequests(64);
    }

    /**
     * Both the method and the inner block lock on the class, so calls to getInstance create at
     * most one instance.
     */
    public static synchronized AdHttpClient getInstance() {
        if (instance == null) {
            synchronized (AdHttpClient.class) {
                if (instance == null) {
                    instance = new AdHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Plain GET with no retries or status checks. The caller's Callback receives OkHttp's raw
     * onFailure or onResponse and owns the Response, including its body.
     */
    public void enqueueGet(String url, final Callback result) {
        httpClient.newCall(new Request.Builder().url(url).build()).enqueue(result);
    }

    /**
     * get请求，同步
     *
     * @param url
     * @return 获取请求数据
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String executeGet(String url) {
        // Blocks the calling thread until the response arrives, so on Android it cannot run on the
        // main thread. No retry applies here.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = httpClient.newCall(request);
        String requestBody = "";
        try {
            // The status code is not checked, so the body of a non-200 response is returned like
            // any other. An IOException leaves the empty string from above.
            Response response = call.execute();
            requestBody = response.body().string();
        } catch (IOException e) {
            GCAdLogUtil.e(e);
        }
        return requestBody;
    }

    public void enqueuePost(String url, final Callback result) {
        // POST with a zero-length body and no content type. As with enqueueGet, results go
        // straight to the caller's Callback.
        RequestBody body = RequestBody.create(null, new byte[0]);
        httpClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(result);
    }

    /**
     * post json字符串后获取结果,PS:请注意此方法为异步返回值，请务必使用回调数据
     *
     * @param url            post获取数据的网站地址
     * @param json           post json 数据
     * @param filterResponse 未使用
     * @param localData      未使用
     * @param result         获取结果后的回调接口
     */
    public void postJson(String url, final String json, String filterResponse, final boolean localData,
                         final GCHttpResultCallback result) {

        Call call;
        // A null or empty URL is reported through onFailed right away, on the caller's thread, and
        // nothing is sent.
        if (url == null || url.length() == 0) {
            result.onFailed(ResultFormatter.formatError(ErrorCodes.EMPTY_URL,
                    ErrorMessages.getInstance().getMessage(ErrorKeys.urlNullMsg)));
            GCAdLogUtil.e(ErrorMessages.getInstance().getMessage(ErrorKeys.urlNullMsg));
            return;
        }

        //创建MediaType
        final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        //创建requestBody
        final RequestBody body = RequestBody.create(MEDIA_TYPE, json);

        // Request.Builder.url throws for a URL it cannot parse. The exception is caught here and
        // reported as REQUEST_FAILED without enqueueing anything.
        try {
            //创建request,tag记录重试次数
            Request request = new Request.Builder()
                    .url(url)
                    .tag(0)
                    .post(body)
                    .build();
            // 1.创建call
            call = httpClient.newCall(request);
        } catch (Exception e) {
            result.onFailed(ResultFormatter.formatError(ErrorCodes.REQUEST_FAILED,
                    ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg)));
            GCAdLogUtil.d(e);
            System.out.println(ResultFormatter.exceptionToString(e) + "|" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg) + "|" + url);
            return;
        }
        // 2.让Call放入任务队列，最终由CallBack进行处理
        call.enqueue(new Callback() {
            /**
             * 这个方法进行数据处理，当请求数据失败或异常时，回调
             * @param call
             * @param e
             */
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onFailure(Call call, IOException e) {
                int tryCount = (int) call.request().tag();
                // Example with maxRetries 2: the first attempt fails with tag 0 and is resent with
                // tag 1, that attempt fails and is resent with tag 2, and a third failure reaches
                // onFailed, making three attempts in all.
                if (tryCount < maxRetries) {
                    Request request = new Request.Builder()
                            .url(url)
                            .tag(tryCount + 1)
                            .post(body)
                            .build();
                    // Each retry is a new Call, because an OkHttp Call runs only once. Reusing
                    // this callback sends the retry's outcome back here, and the retry goes out
                    // immediately with no delay.
                    httpClient.newCall(request).enqueue(this);
                } else {
                    //进行网络请求失败的处理
                    result.onFailed(ResultFormatter.formatError(ErrorCodes.REQUEST_FAILED,
                            ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg)));
                    GCAdLogUtil.e(e);
                    System.out.println(ErrorCodes.REQUEST_FAILED + ResultFormatter.exceptionToString(e) + "|" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg) + "|" + url);
                }
            }

            /**
             * 当进行网络请求返回后，回调的数据
             * @param call
             * @param response
             */
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(Call call, Response response) {
                String responseData;
                // Only status 200 counts as success. Any other code goes to onFailed with the HTTP
                // status itself as the error code and is never retried.
                if (response.code() == 200) {
                    try {
                        // A failure while reading the body becomes RESPONSE_HANDLE_ERROR, not a
                        // retry.
                        responseData = response.body().string();
                    } catch (Exception e) {
                        GCAdLogUtil.e(e);
                        result.onFailed(ResultFormatter.formatError(ErrorCodes.RESPONSE_HANDLE_ERROR,
                                ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultContentErrorMsg)));

                        System.out.println(ResultFormatter.exceptionToString(e) + "|" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg) + "|" + url);
                        return;
                    }
                    if (responseData != "" && responseData.length() > 0) {
                        //进行json数据处理
                        try {
                            GCAdLogUtil.d(url, responseData);
                            // If onSuccess throws, the catch below calls onFailed, so the same
                            // callback can receive onSuccess and then onFailed.
                            result.onSuccess(responseData);
                        } catch (Exception e) {
                            result.onFailed(ResultFormatter.formatError(ErrorCodes.RESPONSE_HANDLE_ERROR,
                                    ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultContentErrorMsg)));
                            e.printStackTrace();
                            System.out.println(ResultFormatter.exceptionToString(e) + "|" + "requestBody:" + responseData + "|" + url);
                        }
                    } else {
                        // A 200 response with an empty body is still treated as a failure, with
                        // code EMPTY_RESPONSE.
                        String errmsg = ResultFormatter.formatError(ErrorCodes.EMPTY_RESPONSE, ErrorMessages.getInstance().getMessage(ErrorKeys.resultEmptyMsg));
                        result.onFailed(errmsg);
                        System.out.println(ErrorCodes.EMPTY_BODY_TAG + errmsg + "|" + url);
                    }
                } else {
                    // Status, reason phrase and URL joined by "|", such as 500|Internal Server
                    // Error followed by the URL, go to the logs, while the callback only gets the
                    // code and a generic message.
                    String curUrl = response.code() + "|" + response.message() + "|" + url;
                    GCAdLogUtil.w(curUrl);
                    result.onFailed(ResultFormatter.formatError(response.code(), ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultErrorMsg)));
                    System.out.println(ErrorCodes.HTTP_ERROR_TAG + curUrl);
                }
            }
        });
    }

    /**
     * GET counterpart of postJson, using the same tag-based retries, 200-only success and
     * empty-body rules, but with no request body and no URL check before the request is built.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getJsonAsync(final String url, final GCHttpResultCallback result) {
        final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(url)
                .tag(0)
                .build();
        // 1.创建call
        Call call = httpClient.newCall(request);
        // 2.让Call放入任务队列，最终由CallBack进行处理
        call.enqueue(new Callback() {
            /**
             * 这个方法进行数据处理，当请求数据失败或异常时，回调
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // The tag set above starts at 0; each retry builds a fresh GET with the
                // count raised by one.
                int tryCount = (int) call.request().tag();
                // Only transport failures such as timeouts or refused connections arrive here.
                // When tryCount reaches maxRetries, the failure is final.
                if (tryCount < maxRetries) {
                    Request request = new Request.Builder()
                            .url(url)
                            .tag(tryCount + 1)
                            .build();
                    httpClient.newCall(request).enqueue(this);
                } else {
                    //进行网络请求失败的处理
                    result.onFailed(ResultFormatter.formatError(ErrorCodes.REQUEST_FAILED,
                            ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg)));

                    GCAdLogUtil.e(e);
                    System.out.println(ErrorCodes.REQUEST_FAILED + ResultFormatter.exceptionToString(e) + "|" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg) + "|" + url);
                }
            }

            /**
             * 当进行网络请求返回后，回调的数据
             * @param call
             * @param response
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //根据返回状态，处理数据
                GCAdLogUtil.d(response);
                String responseData;
                if (response.code() == 200) {
                    try {
                        responseData = response.body().string();
                    } catch (IOException e) {
                        GCAdLogUtil.e(e);
                        result.onFailed(ResultFormatter.formatError(ErrorCodes.RESPONSE_HANDLE_ERROR,
                                ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultContentErrorMsg)));

                        System.out.println(ResultFormatter.exceptionToString(e) + "|" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkErrorMsg) + "|" + url);
                        return;
                    }
                    if (responseData != "" && responseData.length() > 0) {
                        //进行json数据处理
                        try {
                            // As in postJson, an exception thrown by onSuccess is caught and
                            // turned into onFailed, here with "asyncGetJsonData" put before the
                            // message.
                            result.onSuccess(responseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.onFailed(ResultFormatter.formatError(ErrorCodes.RESPONSE_HANDLE_ERROR,
                                    "asyncGetJsonData" + ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultContentErrorMsg)));

                            System.out.println("asyncGetJsonData:requestBody:" + responseData + "|" + url);
                        }
                    } else {
                        result.onFailed(ResultFormatter.formatError(ErrorCodes.EMPTY_RESPONSE, ErrorMessages.getInstance().getMessage(ErrorKeys.resultEmptyMsg)));
                        System.out.println(ErrorCodes.EMPTY_BODY_TAG + ErrorMessages.getInstance().getMessage(ErrorKeys.resultEmptyMsg) + "|" + url);
                    }
                } else {
                    String curUrl = response.code() + "|" + response.message() + "|" + url;
                    GCAdLogUtil.w(curUrl);
                    result.onFailed(ResultFormatter.formatError(response.code(), ErrorMessages.getInstance().getMessage(ErrorKeys.networkResultErrorMsg)));
                    System.out.println(ErrorCodes.HTTP_ERROR_TAG + curUrl);
                }
            }
        });
    }
}
