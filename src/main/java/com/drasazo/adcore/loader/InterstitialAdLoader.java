/*
 * Handles the result of an interstitial ad request. The first returned ad gets an interaction
 * listener and is shown at once on the stored activity with sound on, while a load error is logged
 * and passed to the SDK error listener. Show and click events are reported to the tracking
 * endpoint with the INSERT ad type before reaching the insert listener. Closing or skipping the ad
 * both reach it as a dismissal.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import java.util.List;

/**
 * 快手插屏广告加载和交互监听
 */
public class InterstitialAdLoader implements KsLoadManager.InterstitialAdListener {

    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final KsAdManager adManager;
    public final HYInsertAdListener interstitialListener;
    public final Activity activity;

    public InterstitialAdLoader(KsAdManager adManager, HYAdSdkErrorListener errorListener, String adUnitKey, HYInsertAdListener interstitialListener,Activity activity) {
        this.adManager = adManager;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.interstitialListener = interstitialListener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Details are logged only in debug mode; the error listener gets no code or message.
        SdkUtils.logError(code + message);
        errorListener.onError();
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
        // A null or empty list leaves the ad unshown, and no listener is told.
        if (null != ksInterstitialAds && ksInterstitialAds.size() > 0) {
            KsInterstitialAd mInterstitialAd = ksInterstitialAds.get(0);
            mInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.INSERT.getType(), 2);//点击
                    interstitialListener.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    SdkUtils.logError("onAdShow");
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.INSERT.getType(), 1);//展示
                    interstitialListener.onAdShow();
                }

                @Override
                public void onAdClosed() {
                    SdkUtils.logError("onAdClosed");
                    // onAdClosed and onSkippedAd each call onAdDismissed, so the listener cannot
                    // tell a skip from a close.
                    interstitialListener.onAdDismissed();
                }

                @Override
                public void onPageDismiss() {
                    // Page dismissal, video start, video end and play errors are at most logged;
                    // they never reach the insert listener.
                    SdkUtils.logError("onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                }

                @Override
                public void onSkippedAd() {
                    SdkUtils.logError("onSkippedAd");
                    interstitialListener.onAdDismissed();
                }

                @Override
                public void onVideoPlayEnd() {
                    SdkUtils.logError("onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    SdkUtils.logError("onVideoPlayStart");
                }
            });
            //设置播放的配置
            KsVideoPlayConfig config = new KsVideoPlayConfig
                    .Builder()
                    .videoSoundEnable(true)//开启声音
                    .build();
            // Showing happens inside the load callback, so a successful load displays the ad right
            // away on this activity.
            mInterstitialAd.showInterstitialAd(activity, config);
        }
    }
}
