/*
 * Chooses and launches ads for each ad type from configuration and ad lists fetched from a server.
 * init requests the config and stores it in AdConfig. If ads are enabled, it then fetches the ad
 * lists into the per-type maps of ADModelManager and uploads device details. Each show or preload
 * method reads its group's list from those maps and picks one ADModel, either the first or by a
 * proportion-weighted rotation kept in this singleton's counters. It writes that model's platform,
 * type and code into AdConfig before reporting a stat, then passes platform-1 models to AdRouter.
 */
package com.game.officialad.adcontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.officialad.config.AdConfig;
import com.game.officialad.config.AdPositionCodes;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.e.DeviceIdProvider;
import com.game.officialad.json.JsonUtils;
import com.game.officialad.model.ADModel;
import com.game.officialad.model.ADModelManager;
import com.game.officialad.model.GCInitModel;
import com.game.officialad.model.GetADInfo;
import com.game.officialad.model.UploadDevice;
import com.game.officialad.utils.GCAdLogUtil;
import com.game.officialad.utils.NetworkInfo;
import com.game.officialad.utils.AppInfo;
import com.game.officialad.utils.DeviceIdSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDispatcher {
    private static AdDispatcher instance;

    /**
     * Creates the dispatcher lazily on first call and returns that same instance afterwards, so
     * every caller shares the rotation counters and iterators held in its fields.
     */
    public static synchronized AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class){
                if ( instance == null ) {
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    //初始化
    public void init(final Context context, final ADInitCallback callback) {
        // Starts the whole setup chain: the ad lists and the device upload below are only
        // requested from inside this success callback, and only when the returned config has ads
        // enabled.
        GCInitModel.getInstance().sendRequest(AdConfig.getInstance().getMediumCode(), new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);

                    // The raw object is handed to load first and the named fields are then set one
                    // by one. If the JSON text cannot be parsed, none of these run and AdConfig
                    // keeps whatever it already held.
                    AdConfig.getInstance().load(object);
                    AdConfig.getInstance().setEnabled( object.optBoolean("Enabled") );
                    AdConfig.getInstance().setAppId(object.optString("AppID"));
                    AdConfig.getInstance().setAppId1(object.optString("AppID1"));
                    AdConfig.getInstance().setInterval(object.optInt("Interval"));
                    AdConfig.getInstance().setIsTotal(object.optInt("IsTotal"));
                    // A missing IsPricePriority becomes 0. The other numeric fields fall back to
                    // optInt's own default of 0 and the strings to an empty string.
                    AdConfig.getInstance().setIsPricePriority(object.optInt("IsPricePriority", 0));

                    GCAdLogUtil.log(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so if parsing failed the decision rests on the enabled
                // flag AdConfig already had.
                if ( AdConfig.getInstance().isEnabled() ) {


                    // Posting to the main looper makes the SDK init and the two requests below
                    // start on the main thread, whatever thread delivered the config response.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("thread:" + Thread.currentThread().toString());
                            // The extra SDK is initialised only when AppID1 came back non-empty;
                            // an absent key gives an empty string from optString and skips this.
                            if ( null != AdConfig.getInstance().getAppId1() && AdConfig.getInstance().getAppId1().length()>0) {
                                AdRouter.getInstance().initGdtSdk( context, AdConfig.getInstance().getAppId1());
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("MediumCode", AdConfig.getInstance().getMediumCode());
                                jsonObject.put("IsLoadResult", AdConfig.getInstance().getIsLoadResult());
                                jsonObject.put("UserCode", DeviceIdProvider.getDeviceId());
                                jsonObject.put("Serial_no", DeviceIdSource.getSerialNo());
                                // PositionType -1 is sent in a single request whose answer is an
                                // array covering every ad type, as the parsing below expects.
                                jsonObject.put("PositionType", -1);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GetADInfo.getInstance()
                                    .sendRequest(jsonObject, new GCDataCallbackInterface() {
                                                @Override
                                                public void onFailed(String errMsg) {
                                                    callback.onAdError("获取广告信息失败");
                                                }

                                                @Override
                                                public void onSuccess(String data) {
                                                    try {
                                                        // Expected shape: an array of entries, each with an
                                                        // AdType and a Data object whose keys are group
                                                        // indexes mapping to arrays of model objects.
                                                        JSONArray jsonArray = new JSONArray(data);
                                                        for(int i=0;i<jsonArray.length();i++){

                                                            JSONObject adJson = jsonArray.getJSONObject(i);

                                                            System.out.println("adJson:"+adJson);
                                                            // A missing AdType becomes -1, and -1 or any value
                                                            // above 5 matches none of the branches below, so
                                                            // that entry's lists are built and then dropped.
                                                            int adType = adJson.optInt("AdType",-1);

                                                            // Each key of Data names one group; the same key is
                                                            // later passed as groupIndex to the show and preload
                                                            // methods, with "GroupIndex" used when none is
                                                            // given.
                                                            Iterator<String> iterator = adJson.getJSONObject("Data").keys();
                                                            while (iterator.hasNext()){
                                                                String key = iterator.next();
                                                                // A fresh list per key, so each group's models stay
                                                                // separate and keep the order the server sent.
                                                                List<ADModel> adModels = new ArrayList<>();
                                                                JSONArray groupIndexArray = adJson.getJSONObject("Data").getJSONArray(key);
                                                                for(int j =0;j<groupIndexArray.length();j++){
                                                                    // The whole model JSON is lowercased before mapping,
                                                                    // keys and string values alike. Field names
                                                                    // therefore arrive as all-lowercase (adplatform,
                                                                    // positioncode), and any letters in a position code
                                                                    // reach ADModel in lower case too.
                                                                    String adModelString = groupIndexArray.getJSONObject(j).toString().toLowerCase();
                                                                    ADModel adModel = JsonUtils.fromJson(adModelString,ADModel.class);
                                                                    adModels.add(adModel);
                                                                }
                                                                // put replaces the list for a key, so if two entries
                                                                // share an AdType and a group key, the later one
                                                                // wins.
                                                                if(adType==0){
                                                                    ADModelManager.getInstance().bannerMap.put(key,adModels);
                                                                }else if(adType==1){
                                                                    ADModelManager.getInstance().splashMap.put(key,adModels);
                                                                }else if(adType==2){
                                                                    ADModelManager.getInstance().interstitialMap.put(key,adModels);
                                                                }else if(adType==3){
                                                                    ADModelManager.getInstance().rewardVideoMap.put(key,adModels);
                                                                }else if(adType==4){
                                                                    ADModelManager.getInstance().feedMap.put(key,adModels);
                                                                }else if(adType==5){
                                                                    ADModelManager.getInstance().fullScreenVideoMap.put(key,adModels);
                                                                }

                                                            }
                                                        }
                                                        // Success is reported only after every entry parsed.
                                                        // An entry without Data throws, which sends
                                                        // onAdError, yet lists stored for earlier entries
                                                        // stay in the maps.
                                                        callback.onAdSuccess();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                        callback.onAdError("获取广告信息失败");
                                                    }
                                                }
                                            });



                            // The device report is built and sent right after the ad info request
                            // is issued, and it does not depend on whether that request succeeds.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("DeviceID", DeviceIdProvider.getDeviceId());
                                object.put("serial_no",DeviceIdSource.getSerialNo());
                                object.put("IPAddress", NetworkInfo.getIpAddress(true));
                                object.put("MediumCode", AdConfig.getInstance().getMediumCode());
                                object.put("UserCode", DeviceIdProvider.getDeviceId());
                                object.put("PackageName", AppInfo.getPackageName());
                                // A fixed string, not read from the build, so it must be edited by
                                // hand here if the reported SDK version changes.
                                object.put("SDK_version", "V5.1.1.1.000010");
                                object.put("version", DeviceIdSource.getVersion());
                                object.put("sdk_int", DeviceIdSource.getSdkInt());
                                object.put("phone_model", DeviceIdSource.getPhoneModel());
                                object.put("phone_brand", Build.BRAND);
                                object.put("phone_product", Build.PRODUCT);
                                object.put("hardware", Build.HARDWARE);
                                object.put("manufacturer", Build.MANUFACTURER);
                                object.put("cpu_abi", Build.CPU_ABI);
                                object.put("cup_abi2", Build.CPU_ABI2);
                                object.put("board", Build.BOARD);
                                object.put("bootloader", Build.BOOTLOADER);
                                object.put("os_version", DeviceIdSource.getVersion());
                                object.put("os_name", Build.VERSION.CODENAME);
                                object.put("os_arch", System.getProperty("os.arch"));
                                object.put("java_version", System.getProperty("java.version"));
                                object.put("java_vendor", System.getProperty("java.vendor"));
                                object.put("net", NetworkInfo.getNetType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Both outcomes are ignored, so a failed upload has no effect on ad
                            // display or on the init callback.
                            UploadDevice.getInstance()
                                    .sendRequest(object,new GCDataCallbackInterface() {
                                        @Override
                                        public void onFailed(String errMsg) {
                                        }
                                        @Override
                                        public void onSuccess(String data) {
                                        }
                                    });
                        }
                    });



                } else {
                    // With ads disabled, neither the ad lists nor the device report are requested,
                    // so every later show call fails its enabled check.
                    callback.onAdError("广告未开启");
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // A failed config request passes the server's message straight to the caller; no
                // ad lists are fetched in this case.
                callback.onAdError(errMsg);
            }
        });
    }

    /**
     * Rotation state for splash: the count of picks made at the current index, and that index. The
     * proportions list is refilled from the models on every call, and these fields are shared by
     * all splash groups.
     */
    private int splashCount = 0;
    private int splashIndex = 0;
    private List<Integer> splashProportions = new ArrayList<>();

    /**
     * Set only in show mode 1, to a new iterator already advanced past the first model.
     */
    public Iterator<ADModel> splashIterator;

    //开屏广告
    public void showSplash( final Activity activity, String groupIndex, final ADCallback callback){
        // Fails through onAdError with code 0 when ads are off, as distinct from onAdLoadFail with
        // code 1 used below when no usable model exists.
        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }
        // Null or empty falls back to the key "GroupIndex", which must then exist among the Data
        // keys the server returned.
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> splashModels = ADModelManager.getInstance().splashMap.get(groupIndex);
        // No models for this group (the ad info has not arrived, or the server sent no such key).
        if (splashModels == null || splashModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            // A new iterator is made each call, so mode 1 always picks the list's first model and
            // never moves on to the others.
            splashIterator = splashModels.iterator();
            adModel = splashIterator.next();
        }else {
            // Example with proportions [2,1] and fresh state: calls 1 and 2 give count 1 and 2,
            // not above 2, so model 0; call 3 gives count 3 > 2, so index 1 and count 1, giving
            // model 1; call 4 gives count 2 > 1, so the index wraps to 0. The pattern repeats as
            // 0,0,1.
            splashCount = splashCount + 1;
            splashProportions.clear();
            for (int i = 0; i < splashModels.size(); i++) {
                ADModel model = splashModels.get(i);
                splashProportions.add(model.getProportion());
            }
            // The check runs against the index left by the previous call. If another group with a
            // shorter list ran earlier, splashIndex can be beyond this list, and it starts again at 0.
            if (splashIndex >= splashProportions.size() || splashCount > splashProportions.get(splashIndex)) {
                splashCount = 1;
                splashIndex = splashIndex + 1;
                if (splashIndex >= splashProportions.size()) {
                    splashIndex = 0;
                }
            }
            // The index moves at most one step per call and the entry it lands on is used without
            // rechecking its proportion, so an entry reached this way is shown at least once even
            // with a proportion of 0.
            adModel = splashModels.get(splashIndex);
        }

        // These must be set before reportTotal, because the reporter reads the platform, type and
        // code from AdConfig to describe this ad.
        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        // Sends stat type 0 for each show attempt that got this far, before knowing whether the ad
        // loads. It does nothing unless IsTotal from the config was 1.
        AdStatReporter.getInstance().reportTotal(0, null);
        // Only platform 1 is routed to an SDK. For platform 2 the position code is stored and the
        // load fails, so the caller hears of it.
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                // The position code goes into AdPositionCodes before AdRouter is called, because
                // the router is given only the position type, not the code.
                AdPositionCodes.gdtSplashCode=adModel.getPositioncode();
                AdRouter.getInstance().showSplash(activity,adModel.getPositiontype(),callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondarySplashCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            // A model whose isload is not 1 is never loaded. With isload 1 and a platform other
            // than 1 or 2, neither branch runs and the callback is not called at all.
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }

    }

    /**
     * Reward video keeps its own rotation state, separate from both the splash state and the
     * reward preload state below.
     */
    private int rewardVideoCount = 0;
    private int rewardVideoIndex = 0;
    private List<Integer> rewardVideoProportions = new ArrayList<>();
    public Iterator<ADModel> rewardVideoIterator;
    //激励广告
    public void showRewardVideo(Activity activity, String groupIndex,final ADCallback callback){

        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().rewardVideoMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            rewardVideoIterator = adModels.iterator();
            adModel = rewardVideoIterator.next();
        }else {
            rewardVideoCount = rewardVideoCount + 1;
            rewardVideoProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                rewardVideoProportions.add(model.getProportion());
            }
            if (rewardVideoIndex >= rewardVideoProportions.size() || rewardVideoCount > rewardVideoProportions.get(rewardVideoIndex)) {
                rewardVideoCount = 1;
                rewardVideoIndex = rewardVideoIndex + 1;
                if (rewardVideoIndex >= rewardVideoProportions.size()) {
                    rewardVideoIndex = 0;
                }
            }
            adModel = adModels.get(rewardVideoIndex);
        }
        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        AdStatReporter.getInstance().reportTotal(0, null);
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtRewardVideoCode=adModel.getPositioncode();
                // The code set just above in AdPositionCodes is shared with preloadRewardVideo, so
                // a preload and a show overwrite the same slot.
                AdRouter.getInstance().showRewardVideo(activity,callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryRewardVideoCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }
    }

    /**
     * Preloading has its own counters, so a preload and the next show can pick different models
     * from the same group.
     */
    private int preloadRewardCount = 0;
    private int preloadRewardIndex = 0;
    private List<Integer> preloadRewardProportions = new ArrayList<>();
    public Iterator<ADModel> preloadRewardIterator;
    //预加载激励广告
    public void preloadRewardVideo(Activity activity, String groupIndex){

        if ( !AdConfig.getInstance().isEnabled() ) {
            return;
        }
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().rewardVideoMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            preloadRewardIterator = adModels.iterator();
            adModel = preloadRewardIterator.next();
        }else {
            preloadRewardCount = preloadRewardCount + 1;
            preloadRewardProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                preloadRewardProportions.add(model.getProportion());
            }
            if (preloadRewardIndex >= preloadRewardProportions.size() || preloadRewardCount > preloadRewardProportions.get(preloadRewardIndex)) {
                preloadRewardCount = 1;
                preloadRewardIndex = preloadRewardIndex + 1;
                if (preloadRewardIndex >= preloadRewardProportions.size()) {
                    preloadRewardIndex = 0;
                }
            }
            adModel = adModels.get(preloadRewardIndex);
        }
        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());
        // AdConfig is still updated with this model's details even though no stat is reported, so
        // a later report without a show in between would describe this preloaded model.
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtRewardVideoCode=adModel.getPositioncode();
                AdRouter.getInstance().preloadRewardVideo(activity);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryRewardVideoCode=adModel.getPositioncode();
            }
        }
    }

    /**
     * Full-screen video rotation state, kept apart from the full-screen preload state further
     * down.
     */
    private int fullScreenVideoCount = 0;
    private int fullScreenVideoIndex = 0;
    private List<Integer> fullScreenVideoProportions = new ArrayList<>();
    public Iterator<ADModel> fullScreenVideoIterator;
    //全屏广告
    public void showFullScreenVideo( final Activity activity, String groupIndex, final ADCallback callback){
        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().fullScreenVideoMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            fullScreenVideoIterator = adModels.iterator();
            adModel = fullScreenVideoIterator.next();
        }else {
            fullScreenVideoCount = fullScreenVideoCount + 1;
            fullScreenVideoProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                fullScreenVideoProportions.add(model.getProportion());
            }
            if (fullScreenVideoIndex >= fullScreenVideoProportions.size() || fullScreenVideoCount > fullScreenVideoProportions.get(fullScreenVideoIndex)) {
                fullScreenVideoCount = 1;
                fullScreenVideoIndex = fullScreenVideoIndex + 1;
                if (fullScreenVideoIndex >= fullScreenVideoProportions.size()) {
                    fullScreenVideoIndex = 0;
                }
            }
            adModel = adModels.get(fullScreenVideoIndex);
        }

        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        AdStatReporter.getInstance().reportTotal(0, null);
        // Debug output to standard out of the chosen model's platform, code and type before
        // dispatch.
        System.out.println("adModel.getAdplatform():"+adModel.getAdplatform());
        System.out.println("adModel.getPositioncode():"+adModel.getPositioncode());
        System.out.println("adModel.getPositiontype():"+adModel.getPositiontype());
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtFullScreenVideoCode=adModel.getPositioncode();
                AdRouter.getInstance().showFullScreenVideo(activity,adModel.getPositiontype(),callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryFullScreenVideoCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }

    }

    /**
     * Rotation state used only by preloadFullScreenVideo.
     */
    private int preloadFullScreenCount = 0;
    private int preloadFullScreenIndex = 0;
    private List<Integer> preloadFullScreenProportions = new ArrayList<>();
    public Iterator<ADModel> preloadFullScreenIterator;
    //预加载全屏广告
    public void preloadFullScreenVideo( final Activity activity, String groupIndex){
        if ( !AdConfig.getInstance().isEnabled() ) {
            return;
        }
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().fullScreenVideoMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            preloadFullScreenIterator = adModels.iterator();
            adModel = preloadFullScreenIterator.next();
        }else {
            preloadFullScreenCount = preloadFullScreenCount + 1;
            preloadFullScreenProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                preloadFullScreenProportions.add(model.getProportion());
            }
            if (preloadFullScreenIndex >= preloadFullScreenProportions.size() || preloadFullScreenCount > preloadFullScreenProportions.get(preloadFullScreenIndex)) {
                preloadFullScreenCount = 1;
                preloadFullScreenIndex = preloadFullScreenIndex + 1;
                if (preloadFullScreenIndex >= preloadFullScreenProportions.size()) {
                    preloadFullScreenIndex = 0;
                }
            }
            adModel = adModels.get(preloadFullScreenIndex);
        }

        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtFullScreenVideoCode=adModel.getPositioncode();
                AdRouter.getInstance().preloadFullScreenVideo(activity);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryFullScreenVideoCode=adModel.getPositioncode();
            }
        }
    }


    /**
     * Interstitial rotation state, shared by every interstitial group.
     */
    private int interstitialCount = 0;
    private int interstitialIndex = 0;
    private List<Integer> interstitialProportions = new ArrayList<>();
    public Iterator<ADModel> interstitialIterator;
    //插屏广告
    public void showInterstitial( final Activity activity, String groupIndex, final ADCallback callback){
        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }
        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().interstitialMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            interstitialIterator = adModels.iterator();
            adModel = interstitialIterator.next();
        }else {
            interstitialCount = interstitialCount + 1;
            interstitialProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                interstitialProportions.add(model.getProportion());
            }
            if (interstitialIndex >= interstitialProportions.size() || interstitialCount > interstitialProportions.get(interstitialIndex)) {
                interstitialCount = 1;
                interstitialIndex = interstitialIndex + 1;
                if (interstitialIndex >= interstitialProportions.size()) {
                    interstitialIndex = 0;
                }
            }
            adModel = adModels.get(interstitialIndex);
        }

        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        AdStatReporter.getInstance().reportTotal(0, null);
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtInterstitialCode=adModel.getPositioncode();
                AdRouter.getInstance().showInterstitial(activity,adModel.getPositiontype(),callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryInterstitialCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }
    }

    /**
     * Banner rotation state, shared by every banner group.
     */
    private int bannerCount = 0;
    private int bannerIndex = 0;
    private List<Integer> bannerProportions = new ArrayList<>();
    public Iterator<ADModel> bannerIterator;
    //横幅广告
    public void showBanner(final Activity activity, String groupIndex, ViewGroup container, final ADCallback callback){
        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }

        if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }
        List<ADModel> adModels = ADModelManager.getInstance().bannerMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            bannerIterator = adModels.iterator();
            adModel = bannerIterator.next();
        }else {
            bannerCount = bannerCount + 1;
            bannerProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                bannerProportions.add(model.getProportion());
            }
            if (bannerIndex >= bannerProportions.size() || bannerCount > bannerProportions.get(bannerIndex)) {
                bannerCount = 1;
                bannerIndex = bannerIndex + 1;
                if (bannerIndex >= bannerProportions.size()) {
                    bannerIndex = 0;
                }
            }
            adModel = adModels.get(bannerIndex);
        }

        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());
        AdStatReporter.getInstance().reportTotal(0, null);
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtBannerCode=adModel.getPositioncode();
                // The model's isshowclose value is passed through, so whether a close control is
                // shown comes from the server's data for this model.
                AdRouter.getInstance().showBanner(activity, adModel.getPositiontype(), container, adModel.getIsshowclose(),callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryBannerCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }


    }

    /**
     * Feed rotation state, shared by every feed group.
     */
    private int feedCount = 0;
    private int feedIndex = 0;
    private List<Integer> feedProportions = new ArrayList<>();
    public Iterator<ADModel> feedIterator;
    //信息流广告
    public void showFeed( final Activity activity, String groupIndex, final ViewGroup container, final int width, final int height, final ADCallback callback){
        if ( !AdConfig.getInstance().isEnabled() ) {
            callback.onAdError(0,"广告关闭");
            return;
        }if(groupIndex==null||groupIndex.isEmpty()){
            groupIndex = "GroupIndex";
        }

        List<ADModel> adModels = ADModelManager.getInstance().feedMap.get(groupIndex);
        if (adModels == null || adModels.isEmpty()) {
            callback.onAdLoadFail(1, "服务端广告加载失败");
            return;
        }

        ADModel adModel=null;
        //模式1取第一个,否则按比例轮换
        if(AdConfig.getInstance().getShowMode()==1){
            feedIterator = adModels.iterator();
            adModel = feedIterator.next();
        }else {
            feedCount = feedCount + 1;
            feedProportions.clear();
            for (int i = 0; i < adModels.size(); i++) {
                ADModel model = adModels.get(i);
                feedProportions.add(model.getProportion());
            }
            if (feedIndex >= feedProportions.size() || feedCount > feedProportions.get(feedIndex)) {
                feedCount = 1;
                feedIndex = feedIndex + 1;
                if (feedIndex >= feedProportions.size()) {
                    feedIndex = 0;
                }
            }
            adModel = adModels.get(feedIndex);
        }
        AdConfig.getInstance().setAdPlatform(adModel.getAdplatform());
        AdConfig.getInstance().setPositionType(adModel.getPositiontype());
        AdConfig.getInstance().setPositionCode(adModel.getPositioncode());

        AdStatReporter.getInstance().reportTotal(0, null);
        if(adModel.getIsload()==1){
            if(adModel.getAdplatform()==1){
                AdPositionCodes.gdtFeedCode=adModel.getPositioncode();
                AdRouter.getInstance().showFeed(activity, adModel.getPositiontype(), container, width, height,callback);
            }else if(adModel.getAdplatform()==2){
                AdPositionCodes.secondaryFeedCode=adModel.getPositioncode();
                callback.onAdLoadFail(1, "服务端广告加载失败");
            }
        }else{
            callback.onAdLoadFail(1, "服务端广告加载失败");
        }

    }
}
