/*
 * When the user picks a dislike reason on a TT express banner, clears the banner container and
 * tells the HYBannerAdListener the ad was dismissed; cancelling leaves the banner in place.
 */
package com.drasazo.adcore.loader;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drasazo.adcore.listener.HYBannerAdListener;

public class TouTiaoBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final CsjAdManager manager;
    public final ViewGroup container;
    public final HYBannerAdListener bannerListener;
    public final TTNativeExpressAd ad;

    public TouTiaoBannerDislikeCallback(CsjAdManager manager, ViewGroup container, HYBannerAdListener bannerListener, TTNativeExpressAd ad) {
        this.manager = manager;
        this.container = container;
        this.bannerListener = bannerListener;
        this.ad = ad;
    }

    /**
     * The position and value of the chosen reason are ignored; any choice removes the ad.
     */
    @Override
    public void onSelected(int position, String value) {
        //用户选择不喜欢，移除广告
        container.removeAllViews();
        bannerListener.onAdDismissed();
    }

    @Override
    public void onCancel() {
        //取消
    }
}
