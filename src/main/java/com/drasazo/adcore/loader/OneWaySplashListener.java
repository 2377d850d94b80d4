/*
 * Shows the splash in the supplied container when the SDK says it is ready. It forwards show,
 * click and finish to HYSplashAdListener, reporting impressions and clicks to tracking before
 * each. Errors are logged and passed only to the error listener; splashListener is not told.
 */
package com.drasazo.adcore.loader;

import android.view.ViewGroup;

import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWaySplashListener implements OWSplashAdListener {

    public final OneWayManager manager;
    public final ViewGroup container;
    public final String adUnitKey;
    public final HYSplashAdListener splashListener;
    public final HYAdSdkErrorListener errorListener;

    public OneWaySplashListener(OneWayManager manager, ViewGroup container, String adUnitKey, HYSplashAdListener splashListener, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.container = container;
        this.adUnitKey = adUnitKey;
        this.splashListener = splashListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdReady() {
        // The manager's shared splashAd must be the ad this listener was attached to, or a
        // different ad is placed in the container.
        manager.splashAd.showSplashAd(container);
    }

    @Override
    public void onAdShow() {
        //曝光
        OneWayManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 1);
        splashListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        //点击
        OneWayManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 2);
        splashListener.onAdClicked();
    }

    @Override
    public void onAdFinish() {
        // Finish is the only path to onAdDismissed for this splash; there is no separate close or
        // skip callback.
        splashListener.onAdDismissed();
    }

    @Override
    public void onAdError(OnewaySdkError error, String message) {
        // The error listener is called before logging, so an exception thrown by that listener
        // skips the log line.
        errorListener.onError();
        SdkUtils.logError("code:O" + error.toString() + "，message:O" + message);
    }
}
