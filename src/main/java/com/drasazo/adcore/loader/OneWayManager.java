/*
 * A lazily created singleton holds the current splash, interstitial and rewarded ad objects for
 * the listeners to show. Its static report posts an impression or click record to the tracking
 * endpoint. Each record carries the device id, package, ad type, event type and ad unit key.
 */
package com.drasazo.adcore.loader;

import java.util.HashMap;

import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OWSplashAd;

public class OneWayManager {

    public static OneWayManager instance;
    public OWSplashAd splashAd;
    public OWInterstitialImageAd interstitialAd;
    public OWRewardedAd rewardedAd;

    public static OneWayManager getInstance() {
        // Double-checked locking: concurrent first calls that both see null still build only one
        // instance, because the second check runs under the class lock.
        if (instance == null) {
            synchronized (OneWayManager.class) {
                if (instance == null) {
                    instance = new OneWayManager();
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
    public static void report(OneWayManager manager, String adUnitKey, int adType, int type) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("deviceId", PrefsHelper.getString("HY_IMEI"));
        body.put("package", PrefsHelper.getString("HY_PACKAGE"));
        body.put("adType", adType);
        body.put("type", type);
        body.put("adUnitKey", adUnitKey);
        AdHttpClient.report("https://adsdk.example/sdk/ad/tracking", body);
    }
}
