/*
 * Maps reward video callbacks from the com.qq.e SDK to an HYRewardAdListener. On load, it plays
 * manager.rewardVideoAD if the activity is still usable. Show and click are reported and then
 * forwarded. Video end, reward and close are forwarded as-is. No-ad records a forbid time and
 * passes control to the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

public class GdtRewardListener implements RewardVideoADListener {

    public final GdtAdManager manager;
    public final Activity activity;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final HYRewardAdListener rewardListener;

    public GdtRewardListener(GdtAdManager manager, Activity activity, HYAdSdkErrorListener errorListener, String adUnitKey, HYRewardAdListener rewardListener) {
        this.manager = manager;
        this.activity = activity;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onADLoad() {
        // The video loads asynchronously, so a null, destroyed or finishing activity turns the
        // load into an error instead of playback. showAD() acts on manager.rewardVideoAD, which
        // must be the ad this listener belongs to.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }
        //加载完成，展示
        manager.rewardVideoAD.showAD();
    }

    @Override
    public void onADShow() {
        //曝光
        GdtAdManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 1);
        // The exposure is reported before onAdShow reaches the host.
        rewardListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        //点击
        GdtAdManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 2);
        rewardListener.onAdClicked();
    }

    @Override
    public void onVideoComplete() {
        // Video end and reward arrive as two separate callbacks and are forwarded one to one.
        rewardListener.onAdVideoEnd();
    }

    @Override
    public void onReward() {
        //奖励
        rewardListener.onAdReward();
    }

    @Override
    public void onADClose() {
        rewardListener.onAdDismissed();
    }

    /**
     * Saves the time in whole seconds under GDT_FORBID_REWARD_TIME, logs the G-prefixed code and
     * message, then calls onError.
     */
    @Override
    public void onNoAD(AdError adError) {
        //无广告，记录时间
        PrefsHelper.putValue("GDT_FORBID_REWARD_TIME", (int) (System.currentTimeMillis() / 1000));
        SdkUtils.logError("code:G" + adError.getErrorCode() + "，message:G" + adError.getErrorMsg());
        errorListener.onError();
    }
}
