/*
 * Maps the unified interstitial callbacks of the com.qq.e SDK to an HYInsertAdListener. On
 * receive, it shows manager.interstitialAd if the activity is still usable. Exposure and click are
 * reported and then forwarded, and close is forwarded without a report. No-ad records a forbid
 * time and passes control to the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

public class GdtInterstitialListener implements UnifiedInterstitialADListener {

    public final GdtAdManager manager;
    public final Activity activity;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final HYInsertAdListener insertListener;

    public GdtInterstitialListener(GdtAdManager manager, Activity activity, HYAdSdkErrorListener errorListener, String adUnitKey, HYInsertAdListener insertListener) {
        this.manager = manager;
        this.activity = activity;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.insertListener = insertListener;
    }

    /**
     * The ad arrives asynchronously, so the activity is checked before showing. show() acts on
     * manager.interstitialAd, which must be the ad this listener was registered with.
     */
    @Override
    public void onADReceive() {
        // A null, destroyed or finishing activity turns the loaded ad into an error instead of a
        // show.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }
        //加载完成，展示
        manager.interstitialAd.show();
    }

    @Override
    public void onADExposure() {
        //曝光
        GdtAdManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 1);
        insertListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        //点击
        GdtAdManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 2);
        insertListener.onAdClicked();
    }

    @Override
    public void onADClosed() {
        // Close is only forwarded; tracking covers exposures and clicks alone.
        insertListener.onAdDismissed();
    }

    /**
     * Saves the time in whole seconds under GDT_FORBID_INSERT_TIME, logs the G-prefixed code and
     * message, then calls onError.
     */
    @Override
    public void onNoAD(AdError adError) {
        //无广告，记录时间
        PrefsHelper.putValue("GDT_FORBID_INSERT_TIME", (int) (System.currentTimeMillis() / 1000));
        SdkUtils.logError("code:G" + adError.getErrorCode() + "，message:G" + adError.getErrorMsg());
        errorListener.onError();
    }
}
