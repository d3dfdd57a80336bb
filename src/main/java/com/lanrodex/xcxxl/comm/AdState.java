/*
 * Holds process-wide ad status in static fields. The init flag's setter and getter each log the
 * value; adSdkReady and adListener are only plain public fields here.
 */
package com.lanrodex.xcxxl.comm;

import android.util.Log;

public class AdState {
    public static boolean adSdkReady;
    public static boolean adInitSuccess;
    public static GameCentreHelper adListener;


    //设置广告是否初始化成功
    public static void setAdInitSuccess(boolean bRet){
        Log.d("cocos2d-x debug info", "Addebug---init---setAdInitSuccess---bRet: " + bRet );
        adInitSuccess = bRet;
    }

    public static boolean isAdInitSuccess(){
        Log.d("cocos2d-x debug info", "Addebug---init---setAdInitSuccess---isAdInitSuccess: " + adInitSuccess );
        return adInitSuccess;
    }
}
