// Stand-in for the GDT (Tencent Ads) SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {

    void onADLoad();

    void onADShow();

    void onADClicked();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onNoAD(AdError error);
}
