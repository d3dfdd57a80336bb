/*
 * Keeps the ad SDK's shared state in one mutable object: user and device identifiers, options for
 * the current ad request such as unit id, tag, timeout, retry and load counts, media settings,
 * server-side medium settings, and the last error code and message. Callers usually reach it
 * through getInstance, which creates one shared object lazily. They then read and write fields
 * through plain getters and setters that do no checking. Only getInstance is synchronized; reads
 * and writes of the fields are not. load copies three integer switches from an org.json object,
 * while other server values arrive one setter at a time.
 */
package com.game.officialad.config;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class AdConfig {

    // 用户参数
    private String appId = null;
    private String channelId = null;
    private String gameId = null;
    private String sdkVersion = null;
    private String token = null;
    private String userName = null;
    private String sessionId = null;
    private String authCode = null;
    private String deviceId = null;
    private String deviceModel = null;
    private String packageName = null;
    private String osVersion = null;
    private String imei = null;
    /**
     * Unlike the other user parameters, this one starts as "0" rather than null, so a caller
     * reading it before any assignment gets a string, not null.
     */
    private String regionCode = "0";
    private JsonObject extraConfig = null; // 额外的配置参数

    private int loadCount = 0;
    private Context context = null;
    /**
     * Boxed Boolean, so setInitialized(null) is accepted; a caller that then unboxes
     * getInitialized() in a condition gets a NullPointerException.
     */
    private Boolean initialized = false;

    // 广告响应相关
    private JsonArray adList;           // 广告列表
    private boolean adReady = false;      // 广告是否准备好
    private String region = "domestic"; // 广告区域

    // 媒体配置相关
    private boolean autoRefresh = true;
    private String mediaUrl = "";
    private boolean muted = false;

    // 广告方法相关
    private String adTag = "";         // 广告标签
    private String adUnitId = "";      // 广告ID
    private int timeoutMillis = 30000; // 默认超时时间：30秒

    // 加载相关
    private int retryCount = 0;    // 重试次数
    private int orientation = 1;

    // 事件相关
    private JSONObject jsonResponse;

    // 服务端配置
    private String mediumCode = null;
    private boolean enabled = false;
    private String appId1 = null;
    private int interval = 0;
    private int isTotal = 0;
    private int isPricePriority = 0;
    private int isLoadResult = 0;
    private int showMode = 0;
    private int fallbackMode = 0;

    // 当前广告
    private int adPlatform = 0;
    private int positionType = 0;
    private String positionCode = null;

    // 错误相关
    private int errorCode = 0;
    private String errorMessage = "";

    // 单例
    private static AdConfig instance;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so new AdConfig() makes an independent object; its fields do not affect the one
     * returned by getInstance.
     */
    public AdConfig() {

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthCode() {
        return authCode;
    }
    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public JsonObject getExtraConfig() {
        return extraConfig;
    }

    public Boolean getInitialized() {
        return initialized;
    }

    public void setInitialized(Boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns the held array itself, not a copy, so changes a caller makes to it change the state
     * seen by every other reader; null until the field is assigned.
     */
    public JsonArray getAdList() {
        return adList;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public String getRegion() {
        return region;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Stored as given with no range check, so 0 or a negative value is kept too.
     */
    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Not clamped here to AdConstants.maxLoadRetries (5); any int is stored.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Null until setJsonResponse is called, because the field has no initializer.
     */
    public JSONObject getJsonResponse() {
        return jsonResponse;
    }

    /**
     * This is an org.json object, unlike the Gson types of adList and extraConfig, so moving data
     * between them needs an explicit conversion.
     */
    public void setJsonResponse(JSONObject jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads the medium config keys that AdDispatcher.init does not set itself.
     */
    public void load(JSONObject config) {
        // optInt returns 0 when a key is missing or not numeric, so every call overwrites all
        // three fields and resets any absent one to 0. For example, {"ShowMode":2} sets showMode
        // to 2 and isLoadResult and fallbackMode to 0. A null config throws NullPointerException.
        isLoadResult = config.optInt("IsLoadResult");
        showMode = config.optInt("ShowMode");
        fallbackMode = config.optInt("FallbackMode");
    }

    public String getMediumCode() {
        return mediumCode;
    }

    public void setMediumCode(String mediumCode) {
        this.mediumCode = mediumCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAppId1() {
        return appId1;
    }

    public void setAppId1(String appId1) {
        this.appId1 = appId1;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getIsTotal() {
        return isTotal;
    }

    public void setIsTotal(int isTotal) {
        this.isTotal = isTotal;
    }

    public void setIsPricePriority(int isPricePriority) {
        this.isPricePriority = isPricePriority;
    }

    public int getIsLoadResult() {
        return isLoadResult;
    }

    public int getShowMode() {
        return showMode;
    }

    public int getFallbackMode() {
        return fallbackMode;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }
}
