/*
 * Keeps a process-wide CsjAdManager. It initialises TTAdSdk with an app id and the debug flag from
 * HYAdSdk, and posts exposure and click tracking for the Csj and Tt listeners.
 */
package com.drasazo.adcore.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drasazo.adcore.HYAdSdk;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

import java.util.HashMap;

/**
 * 穿山甲的sdk封装
 */
public class CsjAdManager {
    /**
     * Created lazily by getInstance. It is checked once without and once with the class lock, so
     * concurrent first calls build a single instance and later calls take no lock.
     */
    public static CsjAdManager instance;

    public CsjAdManager() {
    }

    public static CsjAdManager getInstance() {
        if (instance == null) {
            synchronized (CsjAdManager.class) {
                if (instance == null) {
                    instance = new CsjAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Sdk
     *
     * @param context 上下文
     * @param appId   穿山甲的appId
     */
    public void initSdk(Context context, String appId) {
        // HYAdSdk's debug status is read once here, when the config is built.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .debug(HYAdSdk.getInstance().getAdDebugStatus())
                .build();
        TTAdSdk.init(context, config);
        SdkUtils.logDebug("初始化穿山甲完成");
    }

    /**
     * adType
     * HYAdType 的类型值
     * type
     * 1.曝光；
     * 2点击
     */
    public static void report(CsjAdManager manager, String adUnitKey, int adType, int type) {
        // The body combines the stored HY_IMEI and HY_PACKAGE values with the ad type and the
        // event (1 exposure, 2 click). For example, a banner click sends adType
        // HYAdType.BANNER.getType(), type 2 and the unit key.
        HashMap<String, Object> body = new HashMap<>();
        body.put("deviceId", PrefsHelper.getString("HY_IMEI"));
        body.put("package", PrefsHelper.getString("HY_PACKAGE"));
        body.put("adType", adType);
        body.put("type", type);
        body.put("adUnitKey", adUnitKey);
        AdHttpClient.report("https://adsdk.example/sdk/ad/tracking", body);
    }
}
