/*
 * Handles the load of a TT native express interstitial. It checks that the activity is still
 * usable and that at least one ad arrived, then takes the first ad. It wires that ad's callbacks
 * to an HYInsertAdListener, with CsjAdManager.report for exposure and click, and calls render().
 * Display waits for onRenderSuccess. A load error, an empty list or a render failure each end in
 * the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import java.util.List;

public class TtInteractionListener implements TTAdNative.NativeExpressAdListener {

    public final CsjAdManager manager;
    public final HYAdSdkErrorListener errorListener;
    public final Activity activity;
    public final String adUnitKey;
    public final HYInsertAdListener insertListener;

    public TtInteractionListener(CsjAdManager manager, HYAdSdkErrorListener errorListener, Activity activity, String adUnitKey, HYInsertAdListener insertListener) {
        this.manager = manager;
        this.errorListener = errorListener;
        this.activity = activity;
        this.adUnitKey = adUnitKey;
        this.insertListener = insertListener;
    }

    @Override
    public void onError(int code, String message) {
        // A load failure is logged with a C-prefixed code and the raw message, then passed to
        // onError.
        SdkUtils.logError("code:C" + code + "，message:" + message);
        errorListener.onError();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // The activity is checked before the list, so a closed page reports an error even when ads
        // arrived.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }

        // A null or empty list is treated as a failure.
        if (null == ads || 0 == ads.size()) {
            errorListener.onError();
            return;
        }
        TTNativeExpressAd mTTAd = ads.get(0);
        // The listener is set before render(), so the render outcome reaches it and can trigger
        // the show.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                insertListener.onAdDismissed();
            }

            @Override
            public void onAdClicked(View view, int type) {
                //点击
                CsjAdManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 2);
                insertListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                //曝光
                CsjAdManager.report(manager, adUnitKey, HYAdType.INSERT.getType(), 1);
                insertListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                SdkUtils.logError("code:C" + code + "，message:" + msg);
                errorListener.onError();
            }

            // Showing waits for a successful render and uses the activity captured at
            // construction.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功后展示
                mTTAd.showInteractionExpressAd(activity);
            }
        });
        // Starts rendering; the interstitial appears only after onRenderSuccess above.
        mTTAd.render();
    }
}
