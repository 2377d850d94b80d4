/*
 * Maps the unified banner callbacks of the com.qq.e SDK to an HYBannerAdListener. Exposure and
 * click are reported first with GdtAdManager.report and then forwarded. A no-ad result records a
 * forbid time, logs, clears the container and hands control to the HYAdSdkErrorListener.
 */
package com.drasazo.adcore.loader;

import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

public class GdtBannerListener implements UnifiedBannerADListener {

    public final GdtAdManager manager;
    public final ViewGroup container;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final HYBannerAdListener bannerListener;

    public GdtBannerListener(GdtAdManager manager, ViewGroup container, HYAdSdkErrorListener errorListener, String adUnitKey, HYBannerAdListener bannerListener) {
        this.manager = manager;
        this.container = container;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.bannerListener = bannerListener;
    }

    @Override
    public void onADExposure() {
        //曝光
        GdtAdManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 1);
        // The report is sent before the host hears of the exposure; the click handler below keeps
        // the same order.
        bannerListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        //点击
        GdtAdManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 2);
        bannerListener.onAdClicked();
    }

    /**
     * Stores the current time in whole seconds as an int under GDT_FORBID_BANNER_TIME; for
     * example, 5,250 ms since the epoch stores 5. Code and message are logged with a G prefix,
     * just as the K and C prefixes tag the other listeners' errors.
     */
    @Override
    public void onNoAD(AdError adError) {
        //无广告，记录时间
        PrefsHelper.putValue("GDT_FORBID_BANNER_TIME", (int) (System.currentTimeMillis() / 1000));
        SdkUtils.logError("code:G" + adError.getErrorCode() + "，message:G" + adError.getErrorMsg());
        // The container is emptied before onError, so none of this banner remains in it when the
        // error listener runs.
        container.removeAllViews();
        errorListener.onError();
    }
}
