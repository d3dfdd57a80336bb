/*
 * Full-screen page that requests runtime permissions when needed, then fetches a splash ad and
 * shows it in its container, passing ad events to a callback stored statically by start. The page
 * closes itself in two cases. After a dismissal it uses a flag that onPause and onResume toggle,
 * so it only finishes while in the foreground. After a failed fetch it finishes once at least
 * minDisplayTime milliseconds have passed since loading began. The back key is consumed so the
 * page cannot be left early.
 */
package com.game.officialad.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通开屏广告页面。
 */
public class GDTSplashActivity extends Activity {

    private static final String TAG = "GDTSplashActivity";

    /**
     * Static, so start can hand it to the instance the system creates; every later start replaces
     * it for all instances.
     */
    private static ADCallback callback;

    private ViewGroup container;
    private SplashAD splashAD;
    private long loadTime = 0;
    private int minDisplayTime = 500;
    /**
     * True while the page is resumed; a dismissal that arrives while it is true finishes the page
     * immediately.
     */
    public boolean dismissPending = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The callback is stored before the intent is sent because onCreate starts the ad that uses
     * it. The new-task flag allows launching from a non-activity context.
     */
    public static void start(Context context, ADCallback callback) {
        GDTSplashActivity.callback = callback;
        Intent intent = new Intent(context, GDTSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view id are resolved by name at run time, so both must exist in the app
        // package under these names.
        setContentView(getResources().getIdentifier("gdtad_splash", "layout", getPackageName()));
        container = findViewById(getResources().getIdentifier("splash_container", "id", getPackageName()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 及以上先检查并申请权限，再拉取广告
            checkAndRequestPermissions();
        } else {
            // Below Android 6.0 permissions are granted at install, so the ad is fetched at once.
            loadAd(this, container, AdPositionCodes.gdtSplashCode, 0);
        }
    }

    /**
     * 拉取并展示开屏广告。
     *
     * @param activity    展示广告的activity
     * @param adContainer 展示广告的大容器
     * @param posId       广告位id
     */
    private void loadAd(final Activity activity, final ViewGroup adContainer, String posId, int fetchDelay) {
        // Start of loading, used by onNoAD to work out how long the page has already been shown.
        loadTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, new SplashADListener() {
            @Override
            public void onADPresent() {
                callback.onAdShown();
                Log.i(TAG, "SplashADPresent");
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
                // getExt can return null, so an empty string is logged instead of a click URL.
                Log.i(TAG, "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
            }

            /**
             * 倒计时回调，返回广告还将被展示的剩余时间。
             *
             * @param millisUntilFinished 剩余毫秒数
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "SplashADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                callback.onAdLoadSuccess();
                Log.i(TAG, "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
            }

            @Override
            public void onADDismissed() {
                callback.onAdCompleted();
                Log.i(TAG, "SplashADDismissed");
                // Finishes now if the page is resumed; otherwise it marks the dismissal so the
                // next onResume finishes the page.
                finishIfReady();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(),
                        error.getErrorMsg()));

                callback.onAdError(error.getErrorCode(), error.getErrorMsg());

                long minLeft = minDisplayTime;
                // Example with minDisplayTime 500: if loading failed after 120 ms, delay is 380;
                // if it failed after 700 ms, delay is 0 and the page finishes at once.
                long loadCost = (System.currentTimeMillis() - loadTime);
                // 保证页面自开始加载起至少停留 minDisplayTime 毫秒后再关闭
                long delay = loadCost > minLeft ? 0 : minLeft - loadCost;
                // Posted to the main-thread handler so that onDestroy can cancel it.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, delay);
            }
        }, fetchDelay);
        // fetchDelay is passed through as the SDK's last constructor argument; every caller shown
        // passes 0.
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * If called while resumed, it finishes the page. If called while paused, it sets the flag so
     * that the following onResume finishes the page.
     */
    private void finishIfReady() {
        if (dismissPending) {
            finish();
        } else {
            dismissPending = true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground clears the flag, so a dismissal while paused is deferred instead
        // of finishing a hidden page.
        dismissPending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal recorded while paused left the flag true, so the page finishes on return;
        // otherwise the flag marks the page as resumed.
        if (dismissPending) {
            finishIfReady();
        }
        dismissPending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed finish so it does not run after the page is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so back does not close the page while the ad is
            // showing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查所需权限，缺少时动态申请，否则直接拉取广告。
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        // Collects each of the four permissions that is not yet granted; only those are requested.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            loadAd(this, container, AdPositionCodes.gdtSplashCode, 0);

        } else {
            // The array is sized to the list, so toArray fills it directly.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 这个触发下面onRequestPermissionsResult这个回调
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad is fetched after the permission dialog whatever the results are, and the request
        // code is not checked.
        loadAd(this, container, AdPositionCodes.gdtSplashCode, 0);
    }

    /**
     * @return true 表示所有权限都已授予. false 表示有某个权限没有申请到
     */
    private boolean allGranted(int[] grantResults) {
        // Returns false if any entry is PERMISSION_DENIED; an empty array yields true.
        boolean flag = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED)
                flag = false;
        }
        return flag;
    }
}
