/*
 * Handles the result of an express banner request. On success it takes the first ad, attaches
 * interaction and dislike callbacks that share the container and caller listener, and renders it.
 * On error it clears the container and informs the error listener. A closed screen or an empty
 * result is checked first and counts as a failure.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import java.util.List;

public class TouTiaoBannerListener implements TTAdNative.NativeExpressAdListener {

    public final CsjAdManager manager;
    public final ViewGroup container;
    public final HYAdSdkErrorListener errorListener;
    public final Activity activity;
    public final String adUnitKey;
    public final HYBannerAdListener bannerListener;

    public TouTiaoBannerListener(CsjAdManager manager, ViewGroup container, HYAdSdkErrorListener errorListener, Activity activity, String adUnitKey, HYBannerAdListener bannerListener) {
        this.manager = manager;
        this.container = container;
        this.errorListener = errorListener;
        this.activity = activity;
        this.adUnitKey = adUnitKey;
        this.bannerListener = bannerListener;
    }

    @Override
    public void onError(int code, String message) {
        SdkUtils.logError("code:C" + code + "，message:" + message);
        // Removes whatever views the container held, so a failed request leaves no earlier banner
        // on screen.
        container.removeAllViews();
        errorListener.onError();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }

        // A null or empty list is treated as a failed load rather than a silent no-op.
        if (null == ads || 0 == ads.size()) {
            errorListener.onError();
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        TTNativeExpressAd mTTAd = ads.get(0);
        mTTAd.setExpressInteractionListener(new TouTiaoBannerInteractionListener(manager, adUnitKey, bannerListener, errorListener, activity, container));
        mTTAd.setDislikeCallback(activity, new TouTiaoBannerDislikeCallback(manager, container, bannerListener, mTTAd));
        // Both callbacks are attached before render, so they are in place before the ad is drawn.
        mTTAd.render();
    }
}
