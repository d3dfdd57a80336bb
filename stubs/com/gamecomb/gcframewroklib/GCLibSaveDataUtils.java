/*
 * Stand-in for GCLibSaveDataUtils of the maker's framework library (not served): it keeps the
 * cookies AdHttpClient's cookie jar hands it.
 */
package com.gamecomb.gcframewroklib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class GCLibSaveDataUtils {
    private static final Map<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

    public static synchronized void setSaveCookieData(Map<String, List<Cookie>> data) {
        cookies.clear();
        cookies.putAll(data);
    }
}
