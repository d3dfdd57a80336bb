package com.game.officialad.model;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.e.AdHttpClient;
import com.game.officialad.e.ApiUrls;
import com.game.officialad.utils.GCAdLogUtil;

import org.json.JSONObject;

/**
 * This posts device parameters. After one failure it posts them once more to a fallback address.
 */
public class UploadDevice {
    private static UploadDevice instance;


    public static synchronized UploadDevice getInstance() {
        if (instance == null) {
            synchronized (UploadDevice.class) {
                if (instance == null) {
                    instance = new UploadDevice();
                }
            }
        }
        return instance;
    }

    private int requestCount = 0;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sendRequest(final JSONObject sendParams, final GCDataCallbackInterface gcDataCallbackInterface) {
        GCAdLogUtil.logParams(sendParams);
        // The counter is shared across calls on this singleton, and each call resets it.
        requestCount = 0;
        AdHttpClient.getInstance().postJson(ApiUrls.deviceUrl, sendParams.toString(), "", false, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String result) {
                gcDataCallbackInterface.onSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                requestCount += 1;
                // The retry reuses this callback, so the caller hears only the second failure's
                // error.
                if (requestCount < 2) {
                    // 第二次替补
                    AdHttpClient.getInstance().postJson(ApiUrls.deviceFallbackUrl, sendParams.toString(), "", false, this);
                } else {
                    gcDataCallbackInterface.onFailed(error);
                }
            }
        });
    }
}
