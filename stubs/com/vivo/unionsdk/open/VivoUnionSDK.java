/*
 * Stand-in for vivo's union SDK (account and payment services, not served). login only logs the
 * request (sign-in is not rebuilt). The payment side answers unpaid: it holds no unfinished order
 * unless a test's own call puts one there with addUnfinishedOrderForTest.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final List<String> unfinishedOrders = new ArrayList<>();

    public interface MissOrderCallback {
        void onOrders(List<String> orderNumbers);
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login requested");
    }

    public static void queryMissOrderResult(MissOrderCallback callback) {
        callback.onOrders(new ArrayList<>(unfinishedOrders));
    }

    public static void reportOrderComplete(String orderNumber) {
        unfinishedOrders.remove(orderNumber);
        Log.i(TAG, "order complete " + orderNumber);
    }

    /** For tests only: an unfinished order the next query answers. */
    public static void addUnfinishedOrderForTest(String orderNumber) {
        unfinishedOrders.add(orderNumber);
    }
}
