/*
 * Takes a loaded splash ad, places its view in the container, and attaches
 * TouTiaoSplashInteractionListener for show, click and dismiss events. Any failure along the way
 * stops there and is reported through the error listener. That covers an SDK error, a timeout, a
 * finished activity, a null ad or a null view, each logged except the finished activity.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class TouTiaoSplashListener implements TTAdNative.SplashAdListener {

    public final CsjAdManager manager;
    public final HYAdSdkErrorListener errorListener;
    public final Activity activity;
    public final ViewGroup container;
    public final String adUnitKey;
    public final HYSplashAdListener splashListener;

    public TouTiaoSplashListener(CsjAdManager manager, HYAdSdkErrorListener errorListener,
                                 Activity activity, ViewGroup container, String adUnitKey, HYSplashAdListener splashListener) {
        this.manager = manager;
        this.errorListener = errorListener;
        this.activity = activity;
        this.container = container;
        this.adUnitKey = adUnitKey;
        this.splashListener = splashListener;
    }

    @Override
    public void onError(int code, String message) {
        SdkUtils.logError("code:C" + code + "，message:C" + message);
        errorListener.onError();
    }

    @Override
    public void onTimeout() {
        SdkUtils.logError("code:C，message:C加载穿山甲超时");
        errorListener.onError();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // The activity check comes first, so a splash is never added to a screen that is closing
        // or gone; unlike the other failures here, this one is not logged.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }

        if (null == ad) {
            SdkUtils.logError("code:C，message:C获取穿山甲的ad为null");
            errorListener.onError();
            return;
        }
        //获取SplashView
        View splashView = ad.getSplashView();
        if (splashView == null) {
            SdkUtils.logError("code:C，message:C获取穿山甲的getSplashView为null");
            errorListener.onError();
            return;
        }
        //把SplashView 添加到ViewGroup中
        container.removeAllViews();
        container.addView(splashView);
        ad.setSplashInteractionListener(new TouTiaoSplashInteractionListener(manager, adUnitKey, splashListener));
    }
}
