/*
 * Takes the result of a kwad reward video load and keeps the first ad on KsAdManager.rewardAd. It
 * wires that ad's interaction callbacks to an HYRewardAdListener and plays it at once on the given
 * activity with sound on. Play start and click are tracked with KsAdManager.reportTracking before
 * being forwarded. Both load errors and playback errors log with a K prefix and end in the error
 * listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import java.util.List;

/**
 * 快手激励视频广告加载和交互监听
 */
public class KsRewardListener implements KsLoadManager.RewardVideoAdListener {

    public final KsAdManager adManager;
    public final HYAdSdkErrorListener errorListener;
    public final String adUnitKey;
    public final HYRewardAdListener rewardListener;
    public final Activity activity;

    public KsRewardListener(KsAdManager adManager, HYAdSdkErrorListener errorListener, String adUnitKey, HYRewardAdListener rewardListener, Activity activity) {
        this.adManager = adManager;
        this.errorListener = errorListener;
        this.adUnitKey = adUnitKey;
        this.rewardListener = rewardListener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // A load failure is logged with K-prefixed code and message; no forbid time is written
        // here, unlike in the Gdt listeners.
        SdkUtils.logError("code:K" + code + "，message:K" + message);
        errorListener.onError();
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        // Only the first ad of a non-empty list is used. It is stored on the manager before its
        // listener is attached and playback starts.
        if (null != list && list.size() > 0) {
            adManager.rewardAd = list.get(0);
            // The listener is attached before showRewardVideoAd, so every playback event reaches
            // the host listener.
            adManager.rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //点击
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.REWARD.getType(), 2);
                    rewardListener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    rewardListener.onAdDismissed();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The extra int is logged in the message slot of the error line.
                    SdkUtils.logError("code:K" + code + "，message:K" + extra);
                    errorListener.onError();
                }

                @Override
                public void onVideoPlayEnd() {
                    rewardListener.onAdVideoEnd();
                }

                @Override
                public void onVideoPlayStart() {
                    //曝光
                    KsAdManager.reportTracking(adManager, adUnitKey, HYAdType.REWARD.getType(), 1);
                    // Exposure is counted when video playback starts, so a type-1 report precedes
                    // onAdShow.
                    rewardListener.onAdShow();
                }

                @Override
                public void onRewardVerify() {
                    //奖励
                    rewardListener.onAdReward();
                }
            });
            //设置播放的配置
            KsVideoPlayConfig config = new KsVideoPlayConfig
                    .Builder()
                    .videoSoundEnable(true)//开启声音
                    .build();
            // Plays the ad on the activity passed at construction, using the sound-enabled config
            // built above.
            adManager.rewardAd.showRewardVideoAd(activity, config);
        }
    }
}
