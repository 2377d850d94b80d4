/*
 * Bridges reward video callbacks to HYRewardAdListener and shows the video itself once it has
 * downloaded. Impressions and clicks are reported to tracking before the caller is told. A
 * completed play grants the reward and ends the video, and a close dismisses it. Load, download
 * and playback failures all go to the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

public class BaiduRewardListener implements RewardVideoAd.RewardVideoAdListener {

    public final BaiduManager manager;
    public final String adUnitKey;
    public final HYRewardAdListener rewardListener;
    public final HYAdSdkErrorListener errorListener;
    public final Activity activity;

    public BaiduRewardListener(BaiduManager manager, String adUnitKey, HYRewardAdListener rewardListener, HYAdSdkErrorListener errorListener, Activity activity) {
        this.manager = manager;
        this.adUnitKey = adUnitKey;
        this.rewardListener = rewardListener;
        this.errorListener = errorListener;
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        //曝光
        BaiduManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 1);
        rewardListener.onAdShow();
    }

    @Override
    public void onAdClick() {
        //点击
        BaiduManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 2);
        rewardListener.onAdClicked();
    }

    @Override
    public void playCompletion() {
        // The reward is granted on playCompletion alone, with no separate verification, and always
        // before onAdVideoEnd, so the listener sees reward then end.
        rewardListener.onAdReward();
        rewardListener.onAdVideoEnd();
    }

    @Override
    public void onAdClose(float v) {
        rewardListener.onAdDismissed();
    }

    @Override
    public void onAdFailed(String reason) {
        SdkUtils.logError("code:B，code:" + "message:" + reason);
        errorListener.onError();
    }

    @Override
    public void onVideoDownloadSuccess() {
        // If the activity finished or was destroyed while the video downloaded, nothing is shown
        // and the load counts as a failure.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onError();
            return;
        }

        //视频请求完成
        if (manager.rewardVideoAd.isReady()) {
            manager.rewardVideoAd.show();
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        errorListener.onError();
    }
}
