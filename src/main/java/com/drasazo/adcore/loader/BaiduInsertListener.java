/*
 * Drives one interstitial from load to close. When the SDK reports it ready, the ad is shown at
 * once in the stored activity. Later show, click and dismiss events are forwarded to
 * HYInsertAdListener, with impression and click reports sent to tracking. Failures are logged and
 * sent to the error listener, not to insertListener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class BaiduInsertListener implements InterstitialAdListener {

    public final BaiduManager manager;
    public final Activity activity;
    public final HYInsertAdListener insertListener;
    public final String adUnitKey;
    public final HYAdSdkErrorListener errorListener;

    public BaiduInsertListener(BaiduManager manager, Activity activity, HYInsertAdListener insertListener,
                               String adUnitKey, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.activity = activity;
        this.insertListener = insertListener;
        this.adUnitKey = adUnitKey;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdReady() {
        SdkUtils.logError("code:B" + "onAdReady");
        // Shows the manager's shared interstitialAd rather than a reference held here, so that
        // field must hold the ad this listener was registered on when the ready event arrives; if
        // it is still null, a NullPointerException follows.
        manager.interstitialAd.showAd(activity);
    }

    @Override
    public void onAdDismissed() {
        SdkUtils.logError("onAdDismissed bd");
        insertListener.onAdDismissed();
    }

    @Override
    public void onAdPresent() {
        insertListener.onAdShow();
        BaiduManager.report(manager, adUnitKey, HYAdType.INSERT.getType(),1);
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        //点击
        insertListener.onAdClicked();
        BaiduManager.report(manager,adUnitKey, HYAdType.INSERT.getType(),2);
    }

    @Override
    public void onAdFailed(String reason) {
        // Only the log sees the reason; insertListener gets no onAdFailed here, unlike the
        // interstitial adapter that forwards errors to its caller.
        SdkUtils.logError("code:B，code:" + "message:" + reason);
        errorListener.onError();
    }
}
