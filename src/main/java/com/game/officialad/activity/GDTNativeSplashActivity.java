/*
 * A full-screen splash activity that shows one native unified ad and reports its progress through
 * the static callback that launch sets. On Android M and later it first asks for the phone,
 * location and storage permissions it lacks, and it loads the ad once that request is answered.
 * The loaded ad moves to messageHandler, which calls showAd. An image ad runs a six-step countdown
 * on countdownHandler. A video ad gets a countdown taken from the playback position. The splash
 * closes when a load fails, when the image countdown runs out, when the video completes, when the
 * close view is clicked, or when the user comes back after the ad was up.
 */
package com.game.officialad.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.game.officialad.R;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConstants;
import com.game.officialad.config.AdPositionCodes;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GDTNativeSplashActivity extends Activity {

    private static final String TAG = "GDTNativeSplashActivity";
    private AQuery query;
    private Button downloadButton;
    private ImageView poster;
    private RelativeLayout adInfoContainer;
    private MediaView mediaView;
    private TextView timeText;
    /**
     * Set just before loadData so that onNoAD can measure how long the load took.
     */
    private long startTime = 0L;
    /**
     * Shortest time, in milliseconds, the splash stays open when no ad arrives.
     */
    private int minDisplayMillis = 500;
    /**
     * Becomes true at the end of every onResume. A later onResume that finds it still true closes
     * the splash. onPause clears it only while no ad is loaded.
     */
    public boolean hasResumed = false;
    /**
     * Carries only the delayed finish from onNoAD; onDestroy clears it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tied to the looper of the thread that constructs the activity. It moves the loaded ad onto
     * that thread and drives the video countdown ticks.
     */
    private SplashMessageHandler messageHandler = new SplashMessageHandler();

    private static final int MSG_AD_LOADED = 0;
    private static final int MSG_SHOW_MEDIA_VIEW = 1;

    private static final int MSG_COUNTDOWN = 2;

    private NativeAdContainer adContainer;
    private NativeUnifiedAD unifiedAD;
    private NativeUnifiedADData adData;
    /**
     * Video length in milliseconds, stored in onVideoStart and read by each MSG_COUNTDOWN tick.
     */
    private long videoDuration;
    /**
     * Always false in this code, so the download button goes into the ordinary clickable list.
     */
    private boolean useSeparateViewList = false;

    /**
     * Static and shared by every instance. Each call to launch replaces it, and every event from
     * any open splash goes to the latest callback.
     */
    private static ADCallback callback;

    /**
     * The callback must be stored before the activity starts, because onCreate and everything
     * after it use it. FLAG_ACTIVITY_NEW_TASK lets this work from a Context that is not an
     * Activity.
     */
    public static void launch(Context context , ADCallback adCallback){
        callback = adCallback;
        Intent intent = new Intent(context,GDTNativeSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the view ids are looked up by name at run time. They must exist under
        // these names in the app's own package, because getIdentifier returns 0 when a name is
        // missing.
        setContentView(getResources().getIdentifier("gdtad_activity_native_unified_ad_full_screen", "layout", getPackageName()));
        downloadButton = findViewById(getResources().getIdentifier("btn_download", "id", getPackageName()));
        poster = findViewById(getResources().getIdentifier("img_poster", "id", getPackageName()));
        adContainer = findViewById(getResources().getIdentifier("native_ad_container", "id", getPackageName()));
        adInfoContainer = findViewById(getResources().getIdentifier("ad_info_container", "id", getPackageName()));
        mediaView = findViewById(getResources().getIdentifier("gdt_media_view", "id", getPackageName()));
        timeText = findViewById(getResources().getIdentifier("time_text", "id", getPackageName()));
        // AQuery is rooted at the ad container and is used only by bindAdText.
        query = new AQuery(findViewById(getResources().getIdentifier("native_ad_container", "id", getPackageName())));
        // On Android M and later the ad loads only after the permission step. Below M no runtime
        // request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermissions();
        } else {
            loadAd(this);
        }
    }

    private void loadAd(Activity activity) {
        unifiedAD = new NativeUnifiedAD(activity, AdPositionCodes.gdtSplashCode, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // An empty result is an error, and the splash closes.
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is used. Setting adData here also stops onPause from
                    // clearing hasResumed from now on. The message hands the ad to messageHandler,
                    // so showAd runs on that handler's thread.
                    callback.onAdLoadSuccess();
                    Message msg = Message.obtain();
                    msg.what = MSG_AD_LOADED;
                    adData = ads.get(0);
                    msg.obj = adData;
                    messageHandler.sendMessage(msg);
                } else {
                    callback.onAdError(0,"广告为空");
                    finish();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
                callback.onAdError(adError.getErrorCode(),adError.getErrorMsg());

                long alreadyDelayMills = System.currentTimeMillis() - startTime; // 此次拉取广告已消耗的时间
                // The splash stays up for at least minDisplayMillis in total. A failure after 200
                // ms waits 300 ms more; a failure after 700 ms finishes at once.
                long shouldDelayMills = alreadyDelayMills > minDisplayMillis ? 0 : minDisplayMillis - alreadyDelayMills;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, shouldDelayMills);
            }
        });
        startTime = System.currentTimeMillis();
        // Asks for a single ad.
        unifiedAD.loadData(1);
    }

    private void closeIfReturned() {
        if (hasResumed) {
            finish();
        } else {
            hasResumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause before the ad arrives, such as the permission dialog, is not leaving the splash,
        // so that resume does not close it. Once the ad is up, coming back closes it.
        if (adData == null) {
            hasResumed = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adData != null) {
            adData.resume();
        }
        // Trace: the first onResume finds the flag false and sets it. The permission dialog pauses
        // the activity before the ad exists, which clears the flag, so the following resume keeps
        // the splash. Once the ad is loaded, leaving and coming back finds the flag true, and
        // closeIfReturned finishes the activity.
        if (hasResumed) {
            closeIfReturned();
        }
        hasResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whatever closed the splash, so onAdCompleted follows errors and
        // countdown ends alike.
        callback.onAdCompleted();
        // Pending runnables, countdown messages and the image countdown are dropped so they cannot
        // touch views after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacks(countdownRunnable);
        if (adData != null) {
            adData.destroy();
        }
        messageHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes these keys, so the back key cannot dismiss the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermissions() {
        // Collects only the permissions that are not yet granted. If the list stays empty, the ad
        // loads straight away.
        List<String> permissionList = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() == 0) {
            loadAd(this);
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // The answer arrives in onRequestPermissionsResult. That method checks neither the
            // request code nor the results.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * 权限申请回调，用户选择允许或者拒绝后都会执行此回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads the ad whether the permissions were granted or denied.
        loadAd(this);
    }

    /**
     * Runs on messageHandler's thread. It fills in the ad texts, reports the ad as shown, and
     * builds the clickable view lists for the ad's pattern type. It then binds the ad to the
     * container and attaches the event listener. Finally it binds either the image views or, for
     * type 2, the media view with its video listener.
     */
    private void showAd(NativeUnifiedADData adData) {
        bindAdText(adData);
        callback.onAdShown();
        List<View> clickableViews = new ArrayList<>();
        final List<View> customClickableViews = new ArrayList<>();
        if (useSeparateViewList) {
            customClickableViews.add(downloadButton);
        } else {
            clickableViews.add(downloadButton);
        }
        List<ImageView> imageViews = new ArrayList<>();
        // Types 1 and 4 use the single poster image. Type 3 uses three images. Type 2 has no image
        // views and takes the video branch below.
        if (adData.getAdPatternType() == 1
                || adData.getAdPatternType() == 4) {
            // 1、设置“大图片”的“点击事件”
            clickableViews.add(poster);
            imageViews.add(poster);
            // 设置倒计时开始
            timeText.setVisibility(View.VISIBLE);
            timeText.setText("倒计时： 5s");
            // The first run happens at once and lowers remainingSeconds from 6 to 5, which matches
            // the "5s" already shown.
            countdownHandler.post(countdownRunnable);
        } else if (adData.getAdPatternType() == 3) {
            clickableViews.add(findViewById(getResources().getIdentifier("native_3img_ad_container", "id", getPackageName())));
            imageViews.add(findViewById(getResources().getIdentifier("img_1", "id", getPackageName())));
            imageViews.add(findViewById(getResources().getIdentifier("img_2", "id", getPackageName())));
            imageViews.add(findViewById(getResources().getIdentifier("img_3", "id", getPackageName())));
            // 设置倒计时开始
            timeText.setVisibility(View.VISIBLE);
            timeText.setText("倒计时： 5s");
            countdownHandler.post(countdownRunnable);
        }
        // The lists are passed as built above. The third argument is null.
        adData.bindAdToView(this, adContainer, null, clickableViews, customClickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
                Log.d(TAG, "onADClicked: " + " clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
            }

            @Override
            public void onADError(AdError error) {
                callback.onAdError(error.getErrorCode(),error.getErrorMsg());
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                // Status changes refresh the button text, for example the percentage while an app
                // downloads.
                updateButtonText(downloadButton, adData);
            }
        });
        // 图片广告绑定图片；视频广告绑定视频视图
        if (!imageViews.isEmpty()) {
            adData.bindImageViews(imageViews, 0);
            adInfoContainer.setVisibility(View.VISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
        } else if (adData.getAdPatternType() == 2) {
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            // Swapping the poster for the media view is done through the handler.
            messageHandler.sendEmptyMessage(MSG_SHOW_MEDIA_VIEW);
            // The intent built by launch carries no extras, so every option takes the default
            // given in buildVideoOption.
            VideoOption videoOption = buildVideoOption(getIntent());
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");
                }


                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                    adInfoContainer.setVisibility(View.VISIBLE); // 视频播放过程中要显示按钮容器
                    videoDuration = adData.getVideoDuration();
                    timeText.setVisibility(View.VISIBLE);
                    // The long division truncates, so a duration of 15500 ms shows as 15s.
                    timeText.setText("倒计时： " + (videoDuration / 1000) + "s");

                    Message msg = messageHandler.obtainMessage(MSG_COUNTDOWN, adData);
                    // The first tick comes 500 ms after start. Each tick then schedules the next
                    // one.
                    messageHandler.sendMessageDelayed(msg, 500);
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                    // Pausing stops the ticks, and onVideoResume restarts them with no delay.
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                    Message msg = messageHandler.obtainMessage(MSG_COUNTDOWN, adData);
                    messageHandler.sendMessageDelayed(msg, 0);
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                    hideCountdown();
                    // The video has run its course (its countdown is at zero), so the splash closes.
                    finish();
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");
                    // An error or a stop only hides the countdown. The splash stays open until it
                    // is closed another way.
                    hideCountdown();
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                    hideCountdown();
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }

                // 隐藏倒计时并停止刷新
                private void hideCountdown() {
                    timeText.setVisibility(View.GONE);
                    messageHandler.removeMessages(MSG_COUNTDOWN);
                }

            });
        }
        updateButtonText(downloadButton, adData);
    }

    /**
     * Static, so it depends only on its arguments. A WeChat canvas ad is checked first. Any ad
     * that is not an app ad gets the browse label. App statuses 0 and 32 share the download label.
     * Status 4 shows the progress, so 42 becomes "42%". Any status not listed falls back to the
     * browse label.
     */
    static void updateButtonText(Button button, NativeUnifiedADData adData) {
        if (adData.isWeChatCanvasAd()) {
            button.setText("去微信看看");
            return;
        }
        if (!adData.isAppAd()) {
            button.setText("浏览");
        } else {
            switch (adData.getAppStatus()) {
                case 0:
                    button.setText("下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 4:
                    button.setText(adData.getProgress() + "%");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                case 32:
                    button.setText("下载");
                    break;
                default:
                    button.setText("浏览");
                    break;
            }
        }
    }

    /**
     * Returns null for a null intent, and also when noneOptionKey is true. Otherwise each setting
     * reads its extra and falls back to the default written next to it.
     */
    public static VideoOption buildVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption option = null;
        if (!intent.getBooleanExtra(AdConstants.noneOptionKey, false)) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra(AdConstants.networkKey, 1));
            builder.setAutoPlayMuted(intent.getBooleanExtra(AdConstants.muteKey, true));
            builder.setDetailPageMuted(intent.getBooleanExtra(AdConstants.detailPageMutedKey, false));
            builder.setNeedCoverImage(intent.getBooleanExtra(AdConstants.needCoverKey, true));
            builder.setNeedProgressBar(intent.getBooleanExtra(AdConstants.needProgressKey, true));
            builder.setEnableDetailPage(intent.getBooleanExtra(AdConstants.enableDetailPageKey, true));
            builder.setEnableUserControl(intent.getBooleanExtra(AdConstants.enableUserControlKey, false));
            option = builder.build();
        }
        return option;
    }

    /**
     * All three messages are handled on this handler's thread. MSG_COUNTDOWN keeps itself going
     * until onVideoPause, hideCountdown or onDestroy removes it.
     */
    private class SplashMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_LOADED:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    Log.d(TAG, String.format(Locale.getDefault(),
                            "(pic_width,pic_height) = (%d , %d)",
                            ad.getPictureWidth(), ad.getPictureHeight()));
                    showAd(ad);
                    Log.d(TAG, "eCPMLevel = " + ad.getECPMLevel() + " , videoDuration = " + ad.getVideoDuration());
                    break;
                case MSG_SHOW_MEDIA_VIEW:
                    poster.setVisibility(View.GONE);// 隐藏海报，显示视频视图
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                case MSG_COUNTDOWN:
                    NativeUnifiedADData videoData = (NativeUnifiedADData) msg.obj;
                    long current = videoData.getVideoCurrentPosition();
                    // The long division already truncates. With videoDuration 15000 and position
                    // 3200, the remaining 11800 ms shows as 11 s.
                    long seconds = (long) Math.floor((videoDuration - current) / 1000L);
                    timeText.setText("倒计时： " + seconds + " s");
                    Message nextMsg = messageHandler.obtainMessage(MSG_COUNTDOWN, videoData);
                    messageHandler.sendMessageDelayed(nextMsg, 500);
                    break;
            }
        }
    }

    /**
     * Created when the activity is constructed, on that thread's looper. It drives only the image
     * countdown, and onDestroy removes its runnable.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Starts at 6 because each run lowers the value before showing it. The first run shows 5,
     * later runs show 4 down to 0 one second apart, and the run that reaches -1 finishes the
     * activity about six seconds after the start.
     */
    int remainingSeconds = 6; // 倒计时秒数
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--; // 减少剩余秒数
            if (remainingSeconds < 0) {
                // 倒计时结束
                countdownHandler.removeCallbacks(countdownRunnable); // 停止倒计时
                finish();
            } else {
                // 更新倒计时显示
                timeText.setText("倒计时： " + remainingSeconds + "s");
                countdownHandler.postDelayed(this, 1000); // 延迟一秒后再更新显示
            }
        }
    };

    /**
     * Uses compiled R.id constants, unlike the name lookups elsewhere in the activity. Types 1 and
     * 2 load the icon into img_logo, type 4 clears it, and type 3 writes to the three-image title
     * and description. Any other type writes nothing.
     */
    private void bindAdText(NativeUnifiedADData adData) {
        switch (adData.getAdPatternType()) {
            case 1:
            case 2:
                query.id(R.id.img_logo).image(adData.getIconUrl(), false, true);
                query.id(R.id.text_title).text(adData.getTitle());
                query.id(R.id.text_desc).text(adData.getDesc());
                break;
            case 3:
                query.id(R.id.native_3img_title).text(adData.getTitle());
                query.id(R.id.native_3img_desc).text(adData.getDesc());
                break;
            case 4:
                query.id(R.id.img_logo).clear();
                query.id(R.id.text_title).text(adData.getTitle());
                query.id(R.id.text_desc).text(adData.getDesc());
                break;
        }
    }


    /**
     * Finishing leads to onDestroy, which reports onAdCompleted and stops the countdowns.
     */
    public void onCloseClick(View view) {
        finish();
    }
}
