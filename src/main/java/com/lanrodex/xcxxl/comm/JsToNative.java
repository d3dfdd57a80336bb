/*
 * Exposes static entry points that take and return strings and forward each call to one shared
 * XcXxlActivity held in act. They cover device and channel queries, login, event logging, showing,
 * hiding and refreshing ads, update prompts and exit. act must be assigned before the first call,
 * because the forwarding methods use it without a null check. Methods that return a String pass
 * back whatever the activity returns.
 */
package com.lanrodex.xcxxl.comm;

import android.util.Log;

import com.lanrodex.xcxxl.vivo.XcXxlActivity;

public class JsToNative {
    /**
     * Shared target of every forwarding call. Nothing in this class sets it, and a forwarding call
     * made while it is null throws NullPointerException.
     */
    public static XcXxlActivity act;

    public static void ShowPrivacyPolicy() {}

    public static void showBuyMoney(){

    }

    public static void GetPackageName() {
        act.sendPackageNameToJs();
    }

    public static String GetWXAppId() {
        return act.getWeChatAppId();
    }

    /**
     * Despite the name, returns the activity's JSON of device ids, not a bare IMEI.
     */
    public static String GetIMEI() {
        return act.getDeviceIdsJson();
    }

    public static String GetChannel() {
        return act.getChannelName();
    }

    public static String GetUMengChannel() {
        return act.getUmengChannel();
    }

    public static String GetSystemModel() {
        return act.getDeviceModelSafe();
    }

    public static String GetVersionName() {
        return act.getAppVersionName();
    }

    public static String GetChannelSource() {
        return act.getChannelInfo();
    }

    public static void checkOtherGameInstall(String packageName) {
    }

    /**
     * Returns the activity's unique device id; nothing here looks up a location.
     */
    public static String GetCity() {
        return act.getUniqueDeviceId();
    }

    public static String GetVersionCode() {
        return act.getVersionCode();
    }

    /**
     * Logs both arguments before forwarding, so the unencrypted data appears in the debug log.
     */
    public static String GetGncryptionParams(String data, String id) {
        Log.d("cocos2d-x debug info", "sendAgreement--GetGncryptionParams---data: " + data + " id:" + id);
        return act.getEncryptionParams(data, id);
    }

    public static String GetDecryptResult(String data, String id) {
        return act.decryptResponse(data, id);
    }

    public static void GetGameHuoYuePlayer(String data) {
        act.saveActiveState(data);
    }

    public static void WxLogin() {
        act.loginWeChat();
    }//微信登陆

    public static void SDKLogin() {
        act.startVivoLogin();
    }

    public static void clickAgentOnEvent(String data, String data2) {
        act.logEvent(data, data2);
    }//友盟

    /**
     * Only resets the activity's video counters; it does not ask the activity to show an ad.
     */
    public static void showOneselfVideoAd() {
        Log.d("cocos2d-x debug info", "adDebug--VideoAd--jfad--showVideoAd---JsToNative--");
        act.resetVideoCounters();
    }

    public static void showVideoAd(String data) {
        Log.d("cocos2d-x debug info", "adDebug--VideoAd--vivoAd--showVideoAd---JsToNative--");
        act.showVideoAdWithPlacement(data);
    }

    /**
     * Calls the activity's hide method for the video ad rather than a show method.
     */
    public static void showVideoAdByClose() {
        act.hideVivoVideoAd();
    }

    public static void showOneSelfBannerAD() {
        act.showOneSelfBannerAd();
    }

    public static void showBannerAD() {
        act.showBannerAd();
    }

    public static void getLiuHai(String data) {
        // Forwards the notch height as the raw string it received; any parsing is left to the
        // activity.
        act.setNotchHeight(data);
    }

    public static void showIconAd() {
        act.showIconAd();
    }

    public static void hideIconAd()
    {
        act.hideIconAd();
    }

    public static void hideOneSelfBannerAD() {
        act.removeSelfBannerAd();
    }

    public static void hideBannerAD() {
        act.removeVivoBannerAd();
    }

    public static void refreshOneSelfBannerAD() {
        act.refreshSelfBannerAd();
    }

    public static void refreshBannerAD() {
        act.refreshVivoBannerAd();
    }

    public static void showInterstitialAd() {
        act.showInterstitialAdCall();
    }

    public static void jumpOtherGame(String data, String data2) {
        // Only the first argument is logged; data2 is not used.
        Log.d("tag", "getFileName----" + " jumpOtherGame--" + " url:" + data);
        //仅记录日志，不做跳转
    }

    public static void showOneSelfNativeAd(String data) {
        act.showAdPanelWithCollapse(data);
    }

    public static void showNativeAd(String data) {
        act.showAdPanelWithType(data);
    }

    public static void hideOneSelfNativeAd() {
        act.dismissFirstAdPanel();
    }

    public static void hideNativeAd() {
        act.restoreAdPanel();
    }

    public static void ExitGame() {
        act.exitGame();
    }

    public static void NeedUpdateApk(String data) {
        act.showForceUpdate(data);
    }

    public static void GoToPingJia() {
        act.openAppStoreComment();
    }

    public static void hideSplash() {
        act.hideSplashImage();
    }

    /**
     * Passes the layout-mode string to the activity; no ad is created here.
     */
    public static void initNativeAd(String data) {
        act.updateVivoAdLayoutMode(data);
    }

    public static void setUserId(String data) {
    }

    public static void setIadType(String data) {
        act.setInterstitialType(data);
    }

    public static void initVivoSdk(String data) {
        // Despite the name, only hands the string to the activity's saveInitState; no SDK call
        // happens here.
        act.saveInitState(data);
    }



    public static void JumpToBrowser(String data) {//浏览器打开网页
        act.openWebUrl(data);
    }

    public static void jumpVivoGameCentre() {
        act.startGameCentre();
    }

    /**
     * 是否从vivo游戏中心启动
     */
    public static boolean bStartFromVivoGameCentre() {
        return act.isStartedFromGameCentre();
    }

    public static String getScene() {
        return act.getScenePixels();
    }

}
