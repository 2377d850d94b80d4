/*
 * Shows an interstitial as soon as the SDK reports it ready and forwards its lifecycle to
 * HYInsertAdListener, reporting impressions and clicks to tracking first. Both a close and a
 * finish map to onAdDismissed, so if the SDK sends both, the caller hears dismissal twice. SDK
 * errors reach insertListener with the error and message, then the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWayInsertListener implements OWInterstitialImageAdListener {

    public final OneWayManager manager;
    public final Activity activity;
    public final String adUnitKey;
    public final HYInsertAdListener insertListener;
    public final HYAdSdkErrorListener errorListener;

    public OneWayInsertListener(OneWayManager manager, Activity activity, String adUnitKey, HYInsertAdListener insertListener, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.activity = activity;
        this.adUnitKey = adUnitKey;
        this.insertListener = insertListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdReady() {
        // Uses the manager's shared interstitialAd, which must hold the ad this listener belongs
        // to when the ready event arrives.
        manager.interstitialAd.show(activity);
    }

    @Override
    public void onAdShow(String s) {
        //曝光
        OneWayManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 1);
        insertListener.onAdShow();
    }

    @Override
    public void onAdClick(String s) {
        //点击
        OneWayManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 2);
        insertListener.onAdClicked();
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        insertListener.onAdDismissed();
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        insertListener.onAdDismissed();
    }

    @Override
    public void onSdkError(OnewaySdkError error, String message) {
        // Here the caller's own listener also receives the failure, with the error's string form
        // as its code, before the error listener and the log.
        insertListener.onAdFailed(error.toString(), message);
        errorListener.onError();
        SdkUtils.logError("code:O" + error.toString() + "，message:O" + message);
    }
}
