package com.game.officialad.model;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.e.AdHttpClient;
import com.game.officialad.e.ApiUrls;
import com.game.officialad.e.DeviceIdProvider;
import com.game.officialad.utils.GCAdLogUtil;

/**
 * This fetches the medium configuration. If the first request fails, it retries once against a
 * second address.
 */
public class GCInitModel {

    private static GCInitModel instance;


    public static synchronized GCInitModel getInstance() {
        //如果唯一实例已经存在,直接返回唯一实例
        if (instance == null) {
            synchronized (GCInitModel.class) {
                //加入双重检验锁,浪费时间的操作只执行一次
                //如果唯一实例为空,就创建唯一实例
                if (instance == null) {
                    instance = new GCInitModel();
                }
            }
        }
        return instance;
    }

    private int requestCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sendRequest(final String mediumCode, final GCDataCallbackInterface gcDataCallbackInterface) {
        GCAdLogUtil.logParams(mediumCode);
        String url = ApiUrls.mediumUrl +
                "?MediumCode=" + mediumCode +
                "&serial_no=" + DeviceIdProvider.getDeviceId() +
                "&t=" + System.currentTimeMillis();
        System.out.println("url:" + url);
        // The counter is reset on every call and shared by the whole singleton, so overlapping
        // calls affect each other's retry count.
        requestCount = 0;
        AdHttpClient.getInstance().getJsonAsync(url, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String result) {
                gcDataCallbackInterface.onSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                requestCount += 1;
                // The first failure retries on the fallback with this same callback. The second
                // failure goes to the caller with that error.
                if (requestCount < 2) {
                    // 第二次替补
                    String url = ApiUrls.mediumFallbackUrl +
                            "?MediumCode=" + mediumCode +
                            "&serial_no=" + DeviceIdProvider.getDeviceId() +
                            "&t=" + System.currentTimeMillis();
                    System.out.println("url:" + url);
                    AdHttpClient.getInstance().getJsonAsync(url, this);
                } else {
                    gcDataCallbackInterface.onFailed(error);
                }
            }
        });
    }


}
