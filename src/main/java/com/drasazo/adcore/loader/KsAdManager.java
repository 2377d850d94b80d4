/*
 * Wraps the ad SDK: a lazily created shared instance initialises the SDK with the app id and the
 * debug flag from HYAdSdk, and a static helper posts show and click tracking events. The tracking
 * payload takes the device id and package name from PrefsHelper, so those values must be stored
 * before reports carry them.
 */
package com.drasazo.adcore.loader;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.drasazo.adcore.HYAdSdk;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

import java.util.HashMap;

/**
 * 快手的sdk封装
 */
public class KsAdManager {

    public static KsAdManager instance;

    public KsRewardVideoAd rewardAd;
    public KsFeedAd feedAd;
    public KsInterstitialAd interstitialAd;

    public KsAdManager(){}

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static KsAdManager getInstance() {
        if (null == instance) {
            synchronized (KsAdManager.class) {
                if (null == instance) {
                    instance = new KsAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Sdk
     *
     * @param context 上下文
     * @param appId   快手的appId
     */
    public void initSdk(Context context, String appId) {
        // The SDK config turns notifications on and takes its debug flag from HYAdSdk, so HYAdSdk
        // must be available when this runs.
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(HYAdSdk.getInstance().getAdDebugStatus())
                .build();
        KsAdSDK.init(context, config);
        SdkUtils.logDebug("初始化快手完成-" + GDTADManager.getInstance().getPM().getPluginVersion());
    }

    /**
     * 广告埋点上报
     *
     * @param adUnitKey 广告ID
     * @param adType    广告类型
     * @param type      埋点类型
     */
    public static void reportTracking(KsAdManager manager, String adUnitKey, int adType, int type) {
        // If PrefsHelper has not been initialised, deviceId and package are sent as empty strings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", PrefsHelper.getString("HY_IMEI"));
        map.put("package", PrefsHelper.getString("HY_PACKAGE"));
        map.put("adType", adType);
        map.put("type", type);
        map.put("adUnitKey", adUnitKey);
        AdHttpClient.report("https://adsdk.example/sdk/ad/tracking", map);
    }
}
