/*
 * Receives the reward video load result and checks that the activity is still usable and the ad
 * non-null. On the UI thread it then shows the video and attaches a
 * TouTiaoRewardInteractionListener for its playback events. Load errors are logged and sent to the
 * error listener on the UI thread.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class TouTiaoRewardListener implements TTAdNative.RewardVideoAdListener {

    public final CsjAdManager manager;
    public final Activity activity;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final HYRewardAdListener rewardListener;

    public TouTiaoRewardListener(CsjAdManager manager, Activity activity, HYAdSdkErrorListener errorListener, String adUnitKey, HYRewardAdListener rewardListener) {
        this.manager = manager;
        this.activity = activity;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onError(int code, String message) {
        // Both the log and the error callback are posted to the UI thread, so the caller's onError
        // runs there for SDK load errors.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkUtils.logError("code:C" + code + "，message:C" + message);
                errorListener.onError();
            }
        });
    }

    /**
     * Caching needs no action; the video is shown as soon as onRewardVideoAdLoad runs.
     */
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // These early failures call onError on the current thread, not on the UI thread as onError
        // above does.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }

        if (null == ttRewardVideoAd) {
            SdkUtils.logError("code:C，message:获取到穿山甲的ttRewardVideoAd为null");
            errorListener.onError();
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ttRewardVideoAd.showRewardVideoAd(activity);
                ttRewardVideoAd.setRewardAdInteractionListener(new TouTiaoRewardInteractionListener(manager, adUnitKey, activity, rewardListener));
            }
        });

    }
}
