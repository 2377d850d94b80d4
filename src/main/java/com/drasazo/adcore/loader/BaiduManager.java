/*
 * Keeps the SDK's current reward video and interstitial ad objects in a lazily created singleton
 * so the Baidu listeners can reach and show them. It also sends the tracking report those
 * listeners use for impressions and clicks.
 */
package com.drasazo.adcore.loader;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import java.util.HashMap;

import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;

public class BaiduManager {
    public static BaiduManager instance;
    public RewardVideoAd rewardVideoAd;

    public BaiduManager() {
    }
    public InterstitialAd interstitialAd = null;
    public static BaiduManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BaiduManager.class) {
                if (instance == null) {
                    instance = new BaiduManager();
                }
            }
        }
        return instance;
    }

    /**
     * adType
     * HYAdType 的类型值
     * type
     * 1.曝光；
     * 2点击
     */
    public static void report(BaiduManager manager, String adUnitKey, int adType, int type) {
        HashMap<String, Object> body = new HashMap<>();
        // Device id and package name are read from preferences at report time, so whatever values
        // were saved last are sent with each event.
        body.put("deviceId", PrefsHelper.getString("HY_IMEI"));
        body.put("package", PrefsHelper.getString("HY_PACKAGE"));
        body.put("adType", adType);
        body.put("type", type);
        body.put("adUnitKey", adUnitKey);
        AdHttpClient.report("https://adsdk.example/sdk/ad/tracking", body);
    }
}
