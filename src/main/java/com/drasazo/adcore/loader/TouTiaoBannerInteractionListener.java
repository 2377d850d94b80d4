/*
 * Maps a TT express banner's interaction callbacks to an HYBannerAdListener. Click and show are
 * reported with CsjAdManager.report and then forwarded. A successful render places the ad view in
 * the container, replacing what was there. A failed render is logged and handed to the error
 * listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class TouTiaoBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final CsjAdManager manager;
    public final String adUnitKey;
    public final HYBannerAdListener bannerListener;
    public final HYAdSdkErrorListener errorListener;
    public final Activity activity;
    public final ViewGroup container;

    public TouTiaoBannerInteractionListener(CsjAdManager manager, String adUnitKey, HYBannerAdListener bannerListener,
                                            HYAdSdkErrorListener errorListener, Activity activity, ViewGroup container) {
        this.manager = manager;
        this.adUnitKey = adUnitKey;
        this.bannerListener = bannerListener;
        this.errorListener = errorListener;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, int type) {
        //点击
        CsjAdManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 2);
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        //曝光
        CsjAdManager.report(manager, adUnitKey, HYAdType.BANNER.getType(), 1);
        bannerListener.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The code gets a C prefix but the message is logged raw. The container is left untouched
        // before onError.
        SdkUtils.logError("code:C" + code + "，message:" + msg);
        errorListener.onError();
    }

    /**
     * The rendered express view enters the container only here, so nothing of the ad shows until
     * rendering succeeds.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        //把广告view添加到container中
        container.removeAllViews();
        container.addView(view);
    }
}
