/*
 * Keeps a process-wide GdtAdManager whose public fields hold the current banner view, interstitial
 * and reward video, so the Gdt listeners can show the ad they belong to. report posts exposure and
 * click tracking with the same body and endpoint as CsjAdManager.report.
 */
package com.drasazo.adcore.loader;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;

import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;

public class GdtAdManager {
    public static GdtAdManager instance;
    /**
     * GdtInterstitialListener calls show() on interstitialAd and GdtRewardListener calls showAD()
     * on rewardVideoAD. Each field must therefore hold the ad whose listener fires.
     */
    public UnifiedBannerView bannerView;
    public UnifiedInterstitialAD interstitialAd;
    public RewardVideoAD rewardVideoAD;

    public GdtAdManager() {
    }

    public static GdtAdManager getInstance() {
        if (instance == null) {
            synchronized (GdtAdManager.class) {
                if (instance == null) {
                    instance = new GdtAdManager();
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
    public static void report(GdtAdManager manager, String adUnitKey, int adType, int type) {
        // Same body as the other managers' reports: type 1 is an exposure and 2 is a click, tagged
        // with the HYAdType value and the unit key.
        HashMap<String, Object> body = new HashMap<>();
        body.put("deviceId", PrefsHelper.getString("HY_IMEI"));
        body.put("package", PrefsHelper.getString("HY_PACKAGE"));
        body.put("adType", adType);
        body.put("type", type);
        body.put("adUnitKey", adUnitKey);
        AdHttpClient.report("https://adsdk.example/sdk/ad/tracking", body);
    }
}
