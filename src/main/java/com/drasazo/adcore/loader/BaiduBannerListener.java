/*
 * Adapts the ad SDK's banner callbacks to the app's HYBannerAdListener. A shown banner sends an
 * impression report (type 1) and then calls onAdShow. A click sends a click report (type 2) and
 * then calls onAdClicked. A load failure is logged and passed to the error listener, while switch,
 * ready and close events are accepted and ignored.
 */
package com.drasazo.adcore.loader;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import org.json.JSONObject;

public class BaiduBannerListener implements AdViewListener {

    public final HYBannerAdListener bannerListener;
    public final BaiduManager manager;
    public final String adUnitKey;
    public final HYAdSdkErrorListener errorListener;

    public BaiduBannerListener(BaiduManager manager, HYBannerAdListener bannerListener, String adUnitKey, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.bannerListener = bannerListener;
        this.adUnitKey = adUnitKey;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        // The caller is told of the show before the tracking report is sent, so a slow or failing
        // report does not delay onAdShow.
        bannerListener.onAdShow();
        BaiduManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 1);
    }

    @Override
    public void onAdReady(AdView adView) {

    }

    @Override
    public void onAdFailed(String reason) {
        // The reason text reaches only the log; the caller learns of the failure through
        // errorListener.onError, which carries no reason.
        SdkUtils.logError("code:B，code:" + "message:" + reason);
        errorListener.onError();
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        bannerListener.onAdClicked();
        BaiduManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 2);
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {

    }
}
