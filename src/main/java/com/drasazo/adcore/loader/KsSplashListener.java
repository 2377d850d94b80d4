/*
 * Turns a loaded kwad splash ad into a view placed in the given container and maps its callbacks
 * to an HYSplashAdListener. Show start and click are tracked with KsAdManager.reportTracking and
 * then forwarded. A natural end and a skip both count as dismissal. Load errors and show errors
 * both log with a K prefix and end in the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

/**
 * 快手开屏广告加载和交互监听
 */
public class KsSplashListener implements KsLoadManager.SplashScreenAdListener {

    public final KsAdManager adManager;
    public final Activity activity;
    public final HYAdSdkErrorListener errorListener;
    public final ViewGroup container;
    public final String adUnitKey;
    public final HYSplashAdListener splashListener;

    public KsSplashListener(KsAdManager adManager, Activity activity, HYAdSdkErrorListener errorListener, ViewGroup container, String adUnitKey, HYSplashAdListener splashListener) {
        this.adManager = adManager;
        this.activity = activity;
        this.errorListener = errorListener;
        this.container = container;
        this.adUnitKey = adUnitKey;
        this.splashListener = splashListener;
    }

    @Override
    public void onError(int code, String message) {
        // A load failure is logged with K-prefixed code and message before onError.
        SdkUtils.logError("code:K" + code + "，message:K" + message);
        errorListener.onError();
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // getView binds the ad view to the activity and this interaction listener. The view
        // reaches the screen only when it is added to the container below.
        View splashView = ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                //点击
                KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.SPLASH.getType(), 2);
                splashListener.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String message) {
                SdkUtils.logError("code:K" + code + "，message:K" + message);
                // A show error goes to the same error listener as a load error.
                errorListener.onError();
            }

            @Override
            public void onAdShowEnd() {
                // The end of the show and a skip both become onAdDismissed, so the host receives
                // the same signal for either.
                splashListener.onAdDismissed();
            }

            @Override
            public void onAdShowStart() {
                //曝光
                KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.SPLASH.getType(), 1);
                splashListener.onAdShow();
            }

            @Override
            public void onSkippedAd() {
                //跳过
                splashListener.onAdDismissed();
            }
        });
        // Removing old children first leaves only this ad's view in the container.
        container.removeAllViews();
        container.addView(splashView);
    }
}
