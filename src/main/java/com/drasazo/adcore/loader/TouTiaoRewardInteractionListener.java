/*
 * Relays playback events of a shown reward video to HYRewardAdListener, posting each caller
 * callback to the activity's UI thread through runOnUiThread. Show and bar-click events report to
 * tracking on the calling thread first, while close and completion only notify. A reward is passed
 * on only when verified, and video errors and skips are ignored.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.util.SdkUtils;

public class TouTiaoRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjAdManager manager;
    public final String adUnitKey;
    public final Activity activity;
    public final HYRewardAdListener rewardListener;

    public TouTiaoRewardInteractionListener(CsjAdManager manager, String adUnitKey, Activity activity, HYRewardAdListener rewardListener) {
        this.manager = manager;
        this.adUnitKey = adUnitKey;
        this.activity = activity;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onAdShow() {
        SdkUtils.logError("");
        // The report runs before posting, on whatever thread the SDK calls from; only the caller
        // notification moves to the UI thread.
        CsjAdManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardListener.onAdShow();
            }
        });

    }

    @Override
    public void onAdVideoBarClick() {
        CsjAdManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 2);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardListener.onAdClicked();
            }
        });
    }

    @Override
    public void onAdClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardListener.onAdDismissed();
            }
        });
    }

    @Override
    public void onVideoComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Completion maps only to onAdVideoEnd; the reward arrives separately through
                // onRewardVerify.
                rewardListener.onAdVideoEnd();
            }
        });
    }

    /**
     * A playback error sends nothing to the caller or to tracking, so the caller gets neither a
     * failure nor a dismissal from here.
     */
    @Override
    public void onVideoError() {
        //激励视频播放失败
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Only a verified reward is credited.
        if (rewardVerify) {
            // rewardAmount, rewardName and the error fields are not passed on; the caller learns
            // only that a reward happened.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardListener.onAdReward();
                }
            });
        }
        SdkUtils.logError("");
    }

    @Override
    public void onSkippedVideo() {
        //激励视频跳过
    }
}
