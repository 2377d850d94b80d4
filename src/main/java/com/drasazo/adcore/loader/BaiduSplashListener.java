/*
 * Forwards splash callbacks to HYSplashAdListener. Presenting the ad sends an impression report
 * (type 1) and then calls onAdShow, and a click sends a click report (type 2) and then calls
 * onAdClicked. Dismissal passes straight through, and a failure is logged and handed to the error
 * listener. The load event is accepted and ignored.
 */
package com.drasazo.adcore.loader;

import com.baidu.mobads.SplashAdListener;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class BaiduSplashListener implements SplashAdListener {

    public final BaiduManager manager;
    public final String adUnitKey;
    public final HYSplashAdListener splashListener;
    public final HYAdSdkErrorListener errorListener;

    public BaiduSplashListener(BaiduManager manager, String adUnitKey, HYSplashAdListener splashListener, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.adUnitKey = adUnitKey;
        this.splashListener = splashListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onADLoaded() {

    }
    @Override
    public void onAdPresent() {
        //曝光
        BaiduManager.report(manager, adUnitKey, HYAdType.SPLASH.getType(), 1);
        splashListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        //点击
        BaiduManager.report(manager,adUnitKey, HYAdType.SPLASH.getType(), 2);
        splashListener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        splashListener.onAdDismissed();
    }

    @Override
    public void onAdFailed(String reason) {
        // The reason goes only to the log; splashListener is not told of the failure, and
        // errorListener.onError takes no argument.
        SdkUtils.logError("code:B，message:B" + reason);
        errorListener.onError();
    }
}
