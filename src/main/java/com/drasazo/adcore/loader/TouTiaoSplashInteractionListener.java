/*
 * Forwards a splash ad's clicks and impressions to HYSplashAdListener after sending the matching
 * tracking report (type 2 for a click, type 1 for a show). Both a skip and the countdown running
 * out map to onAdDismissed.
 */
package com.drasazo.adcore.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;

public class TouTiaoSplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final CsjAdManager manager;
    public final String adUnitKey;
    public final HYSplashAdListener splashListener;

    public TouTiaoSplashInteractionListener(CsjAdManager manager, String adUnitKey, HYSplashAdListener splashListener) {
        this.manager = manager;
        this.adUnitKey = adUnitKey;
        this.splashListener = splashListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        CsjAdManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 2);
        splashListener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        CsjAdManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 1);
        splashListener.onAdShow();
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over end the same way, so the caller cannot tell whether the user skipped
        // or the timer expired.
        splashListener.onAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        splashListener.onAdDismissed();
    }
}
