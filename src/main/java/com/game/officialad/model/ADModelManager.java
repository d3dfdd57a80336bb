package com.game.officialad.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a process-wide holder of ad configuration lists for each slot type, keyed by string. The
 * maps are plain public HashMaps with no locking of their own.
 */
public class ADModelManager {
    private static ADModelManager instance;

    /**
     * The method is already synchronized, so the inner check only repeats the same test under a
     * second lock.
     */
    public static synchronized ADModelManager getInstance() {
        //如果唯一实例已经存在,直接返回唯一实例
        if (instance == null) {
            synchronized (ADModelManager.class) {
                //加入双重检验锁,浪费时间的操作只执行一次
                //如果唯一实例为空,就创建唯一实例
                if (instance == null) {
                    instance = new ADModelManager();
                }
            }
        }
        return instance;
    }

    // bennar位sdk配置
    public Map<String, List<ADModel>> bannerMap = new HashMap<String, List<ADModel>>();
    // splash位sdk配置
    public Map<String, List<ADModel>> splashMap = new HashMap<String, List<ADModel>>();
    // interstitial位sdk配置
    public Map<String, List<ADModel>> interstitialMap = new HashMap<String, List<ADModel>>();
    // rewardVideo位sdk配置
    public Map<String, List<ADModel>> rewardVideoMap = new HashMap<String, List<ADModel>>();
    // fullScreenVideo位sdk配置
    public Map<String, List<ADModel>> fullScreenVideoMap = new HashMap<String, List<ADModel>>();
    // feed位sdk配置
    public Map<String, List<ADModel>> feedMap = new HashMap<String, List<ADModel>>();
}
