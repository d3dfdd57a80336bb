package com.game.officialad.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the device id used when the Android id is missing or the known bad one.
 */
public class DeviceInfoHelper {
    private static DeviceInfoHelper instance;
    private static String id;
    private final Context context;

    private DeviceInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first context is kept. Later calls ignore theirs.
     */
    public static synchronized DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoHelper(context);
        }
        return instance;
    }

    /**
     * Each call replaces the id with a new random one, held only in this static for this process.
     */
    public void generate() {
        String seed = context.getPackageName() + UUID.randomUUID();
        id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    /**
     * Null until generate has run.
     */
    public static String getId() {
        return id;
    }
}
