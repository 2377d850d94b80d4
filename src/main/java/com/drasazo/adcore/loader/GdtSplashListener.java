/*
 * Maps splash callbacks from the com.qq.e SDK to an HYSplashAdListener: present and click are
 * reported with GdtAdManager.report and then forwarded, dismissal is forwarded alone, and no-ad
 * records a forbid time and hands control to the error listener.
 */
package com.drasazo.adcore.loader;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

public class GdtSplashListener implements SplashADListener {

    public final GdtAdManager manager;
    public final HYSplashAdListener splashListener;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;

    public GdtSplashListener(GdtAdManager manager, HYSplashAdListener splashListener, HYAdSdkErrorListener errorListener, String adUnitKey) {
        this.manager = manager;
        this.splashListener = splashListener;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
    }

    @Override
    public void onADPresent() {
        //曝光
        GdtAdManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 1);
        // onADPresent counts as the exposure, so a type-1 report precedes onAdShow.
        splashListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        //点击
        GdtAdManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 2);
        splashListener.onAdClicked();
    }

    @Override
    public void onADDismissed() {
        // Dismissal is forwarded with no tracking report.
        splashListener.onAdDismissed();
    }

    /**
     * Saves the time in whole seconds under GDT_FORBID_SPLASH_TIME, logs the G-prefixed code and
     * message, then calls onError.
     */
    @Override
    public void onNoAD(AdError adError) {
        //无广告，记录时间
        PrefsHelper.putValue("GDT_FORBID_SPLASH_TIME", (int) (System.currentTimeMillis() / 1000));
        SdkUtils.logError("code:G" + adError.getErrorCode() + "，message:G" + adError.getErrorMsg());
        errorListener.onError();
    }
}
