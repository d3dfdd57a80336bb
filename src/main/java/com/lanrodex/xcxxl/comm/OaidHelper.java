/*
 * Collects device identifiers from a stored Context: the Android ID, an IMEI on API levels 24 to
 * 28 when permission is granted, and an OAID that arrives asynchronously from the MDID SDK
 * callback that init starts. getUniqueId concatenates the three and hashes them with MD5. init
 * must therefore run first, and the resulting id changes once the OAID callback has fired.
 */
package com.lanrodex.xcxxl.comm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.security.MessageDigest;

public class OaidHelper {

    private static Context context;
    /**
     * Stays empty until the SDK callback delivers a non-null supplier, so getUniqueId called
     * before then hashes without an OAID.
     */
    private static String oaid = "";
    public static void init(Context context) {
        OaidHelper.context = context;
        initIdentifiers(context);
    }

    /**
     * 获取唯一身份标识 MD5(androidId+imei+oaid)
     */
    public static String getUniqueId() {
        StringBuilder id = new StringBuilder();
        // A null Android ID or IMEI is appended as the text "null", which still feeds into the
        // hash.
        id.append(getAndroidId()).append(getImei());
        String idMD5 = md5(id.append(getOaid()).toString());
        Log.d("OaidHelper", String.format("imei:%s,oaid:%s,androidId:%s", getImei(), getOaid(), getAndroidId()));
        Log.d("OaidHelper", "idMD5:" + idMD5);
        return idMD5;
    }


    public static String getOaid() {
        return oaid;
    }


    /**
     * 获取androidId
     */
    public static String getAndroidId() {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 获取imei
     */
    public static String getImei() {
        String imei = "";
        try {
            // Outside this range, without the permission, or when an exception occurs, the result
            // stays an empty string; getDeviceId itself may still return null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    //读取设备的IMEI
                    imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
            }
        } catch (Exception e) {

        }
        return imei;
    }

    /**
     * 初始化设备IDS
     */
    private static void initIdentifiers(Context context) {
        callMdidInit(context);
    }

    /**
     * MDID 初始化并获取oaid
     */
    private static int callMdidInit(Context context) {
        // The SDK's return code is passed back, but initIdentifiers discards it. The OAID is
        // written only from inside the callback.
        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {

                if (supplier == null) {
                    return;
                }
                oaid = supplier.getOAID();
            }
        });
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF8"));
            byte[] bytes = md.digest();
            String result = "";
            for (byte b : bytes) {
                // 每个字节转为两位十六进制
                String temp = Integer.toHexString(b & 0xff | 0xffffff00).substring(6);
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
