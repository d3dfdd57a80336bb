/*
 * Shows an interstitial ad through the ADSDK and tells the game's JavaScript when it has finished.
 * setActivity must be called first, because the ad callbacks and the JS notifications go through
 * the stored activity. showInterstitialAd2 shows the ad when AdState reports the SDK initialized;
 * otherwise it only starts initialization. The callbacks keep the activity's interstitial flags in
 * step: showing an ad blocks further interstitials, while completion, errors and load failures
 * allow them again. On completion, one of two JS callbacks runs on the GL thread, chosen by
 * backToHome.
 */
package com.lanrodex.xcxxl.ads;

import android.util.Log;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.lanrodex.xcxxl.comm.AdState;
import com.lanrodex.xcxxl.vivo.XcXxlActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialAds {

    private static XcXxlActivity activity = null;
    private static boolean inited = false;
    /**
     * Read when the ad completes, not when it is shown, so setting it after showInterstitialAd2
     * still picks the callback. Nothing here resets it, so the value carries over to later ads.
     */
    public static boolean backToHome = false;

    public InterstitialAds() {
    }

    public static void setActivity(XcXxlActivity gameActivity){
        activity = gameActivity;
    }

    /**
     * Any exception is caught and only logged, so the caller cannot tell whether an ad was shown
     * or initialization was started.
     */
    public static void showInterstitialAd2() {
        Log.d("JS", "InterstitialAd--jfad-debug---00000--");

        try {
            if (AdState.isAdInitSuccess()) {

                ADSDK.getInstance().showInterstitialAd(activity, "", new ADCallback() {
                    @Override
                    public void onRewarded() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onRewarded---");
                    }
                    @Override
                    public void onAdShown() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdShown---");

                        // Blocks further interstitials while this one is on screen. onAdCompleted,
                        // onAdError or onAdLoadFail allow them again.
                        activity.setInterstitialAllowed(false);
                    }
                    @Override
                    public void onAdClicked() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdClicked---");
                    }
                    @Override
                    public void onAdCompleted() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdCompleted---bHome: " + backToHome);

                        // Completion is the only callback that clears the shown flag and notifies
                        // the game. onAdClose and onAdVideoNoCompleteClosed only log.
                        activity.setInterstitialShown(false);
                        activity.setInterstitialAllowed(true);

                        if (backToHome)
                            notifyInterstitialClosedToHome();
                        else
                            notifyInterstitialClosed();
                    }
                    @Override
                    public void onAdVideoNoCompleteClosed() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdVideoNoCompleteClosed---");
                    }
                    @Override
                    public void onAdError(int code, String msg) {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdError---code,msg: " + code + " " + msg);

                        // Allowed again on failure so that a failed ad does not block later
                        // attempts. The game is not notified in this case.
                        activity.setInterstitialAllowed(true);
                    }
                    @Override
                    public void onAdLoadSuccess() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdLoadSuccess---");
                    }
                    @Override
                    public void onAdLoadFail(int code, String msg) {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdLoadFail---code,msg: " + code + " " + msg);

                        activity.setInterstitialAllowed(true);
                    }
                    @Override
                    public void onAdClose() {
                        Log.d("cocos2d-x debug info", "Addebug---Interstitial---onAdClose---");
                    }

                });

            } else {
                try {
                    // On success only AdState changes. The ad itself is not shown until
                    // showInterstitialAd2 is called again.
                    ADSDK.getInstance().initAd(activity, "YOUR_AD_APP_ID", new ADInitCallback() {
                        @Override
                        public void onAdError(String msg) {
                            Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--onAdError-msg: " + msg);
                        }
                        @Override
                        public void onAdSuccess() {
                            Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--onAdSuccess--");
                            AdState.setAdInitSuccess(true);
                        }
                    });
                } catch (Exception ex) {
                    Log.d("cocos2d-x debug info", "Addebug---Interstitial--ADSDK-init--Exception--e: " + ex.toString());
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.d("JS", "Addebug---Interstitial---11111111--e: " + e.toString());
        }
    }

    /**
     * Queues the script on the GL thread, where the Cocos2d-x JavaScript engine runs, instead of
     * evaluating it on whichever thread the SDK callback arrives.
     */
    public static void notifyInterstitialClosed() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidCallJS('InterstitialAdClose')");
            }
        });
    }

    public static void notifyInterstitialClosedToHome() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // With an empty argument this builds cc.game.Java.InterstitialAdClose_Home("").
                String js = String.format("cc.game.Java.InterstitialAdClose_Home(\"%s\")", "");

                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void setBackToHome(boolean bHome){
        backToHome = bHome;
    }

}
