/*
 * Supplies a device identifier that stays the same across calls and app restarts. The first call
 * reads it from a hidden file in the app's files directory, or generates one and writes it there,
 * then caches it in a static field for later calls. Generation prefers the Android ID and falls
 * back to DeviceInfoHelper.
 */
package com.game.officialad.e;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.config.AdConfig;
import com.game.officialad.utils.DeviceIdSource;
import com.game.officialad.utils.DeviceInfoHelper;
import com.game.officialad.utils.FileChecker;
import com.game.officialad.utils.FileStore;
import com.game.officialad.utils.GCFileUtil;
import com.game.officialad.utils.GCLogUtil;

public class DeviceIdProvider {
    /**
     * Empty means not yet loaded. If the file read yields an empty string, the next call repeats
     * the whole lookup.
     */
    private static String deviceId = "";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        //内存已赋值时，直接返回内存值
        if ("".equals(deviceId)) {
            //优先从存储文件读取
            String deviceIdFilePath = AdConfig.getInstance().getContext().getFilesDir().toString() + "/data/.d";
            if (GCFileUtil.isFileExists(deviceIdFilePath)) {
                deviceId = FileStore.readFile(deviceIdFilePath);
            } else {
                deviceId = generateDeviceId();
                //将值存储到文件中
                if (FileChecker.createFile(deviceIdFilePath)) {
                    FileStore.writeFile(deviceIdFilePath, deviceId);
                }
            }
            GCLogUtil.d(deviceId);
            return deviceId;
        } else {
            return deviceId;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String generateDeviceId() {
        String deviceId = DeviceIdSource.getAndroidId();
        // The literal comes first, so equals does not throw when getAndroidId returns null. In
        // either case the id comes from DeviceInfoHelper, whose generate must run before getId is
        // read.
        if ("9774d56d682e549c".equals(deviceId) || deviceId == null) {
            DeviceInfoHelper infoHelper = DeviceInfoHelper.getInstance(AdConfig.getInstance().getContext());
            infoHelper.generate();
            deviceId = DeviceInfoHelper.getId();
        }
        return deviceId;
    }
}
