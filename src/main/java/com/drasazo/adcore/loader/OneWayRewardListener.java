/*
 * Shows the rewarded ad once it is ready and turns its callbacks into HYRewardAdListener events,
 * reporting impressions and clicks to tracking first. The finish event's close type decides
 * whether a reward is granted. Errors go to both the reward listener and the error listener.
 */
package com.drasazo.adcore.loader;

import android.app.Activity;

import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;
import com.drasazo.adcore.util.SdkUtils;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWayRewardListener implements OWRewardedAdListener {

    public final OneWayManager manager;
    public final Activity activity;
    public final String adUnitKey;
    public final HYRewardAdListener rewardListener;
    public final HYAdSdkErrorListener errorListener;

    public OneWayRewardListener(OneWayManager manager, Activity activity, String adUnitKey, HYRewardAdListener rewardListener, HYAdSdkErrorListener errorListener) {
        this.manager = manager;
        this.activity = activity;
        this.adUnitKey = adUnitKey;
        this.rewardListener = rewardListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdReady() {
        manager.rewardedAd.show(activity);
    }

    @Override
    public void onAdShow(String s) {
        //曝光
        OneWayManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 1);
        rewardListener.onAdShow();
    }

    @Override
    public void onAdClick(String s) {
        //点击
        OneWayManager.report(manager, adUnitKey, HYAdType.REWARD.getType(), 2);
        rewardListener.onAdClicked();
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        // A close outside onAdFinish dismisses too; if the SDK sends both, onAdDismissed fires
        // twice.
        rewardListener.onAdDismissed();
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType closeType, String s1) {
        // Only a COMPLETED close grants the reward. Traced: COMPLETED gives onAdReward,
        // onAdVideoEnd, then onAdDismissed from the else below; SKIPPED gives onAdVideoEnd only;
        // any other close type gives onAdDismissed only.
        if (OnewayAdCloseType.COMPLETED == closeType) {
            rewardListener.onAdReward();
            rewardListener.onAdVideoEnd();
        }
        // This check is independent of the one above, so a completed video also falls into the
        // else branch and is dismissed after its reward.
        if (OnewayAdCloseType.SKIPPED == closeType) {
            rewardListener.onAdVideoEnd();
        } else {
            rewardListener.onAdDismissed();
        }
    }

    @Override
    public void onSdkError(OnewaySdkError error, String message) {
        rewardListener.onAdFailed(error.toString(), message);
        errorListener.onError();
        SdkUtils.logError("code:O" + error.toString() + "，message:O" + message);
    }
}
