/*
 * Handles the result of a feed ad request. On success, the first returned ad gets an interaction
 * listener and its view replaces whatever the supplied container held. On failure, the error is
 * logged and the SDK error listener is notified. Show and click events are reported to the
 * tracking endpoint and passed on to the banner listener, while a dislike is passed on as a
 * dismissal.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import java.util.List;

/**
 * 快手信息流广告加载和交互监听
 */
public class FeedAdLoader implements KsLoadManager.FeedAdListener {

    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final KsAdManager adManager;
    public final HYBannerAdListener bannerListener;
    public final Activity activity;
    public final ViewGroup container;

    public FeedAdLoader(KsAdManager adManager, HYAdSdkErrorListener errorListener, String adUnitKey, HYBannerAdListener bannerListener,Activity activity,ViewGroup container) {
        this.adManager = adManager;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.bannerListener = bannerListener;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        // The code and message are only logged, and only in debug mode; errorListener.onError
        // receives no details.
        SdkUtils.logError(code + message);
        errorListener.onError();
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // A null or empty list does nothing, so neither listener hears about it.
        if (null != list && list.size() > 0) {
            KsFeedAd mFeedAd = list.get(0);
            mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.BANNER.getType(), 2);//点击
                    bannerListener.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    // Tracking type 1 marks a show and 2 marks a click, both tagged with the
                    // BANNER ad type.
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.BANNER.getType(), 1);//展示
                    bannerListener.onAdShow();
                }

                @Override
                public void onDislikeClicked() {
                    bannerListener.onAdDismissed();
                }
            });
            View feedView = mFeedAd.getFeedView(activity);
            // Clearing first keeps a single ad in the container when loads repeat.
            container.removeAllViews();
            container.addView(feedView);
        }
    }
}
