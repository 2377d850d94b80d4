/*
 * Extends the base ad callbacks with a reward-granted event and a video-finished event.
 */
package com.drasazo.adcore.listener;

/**
 * 激励视频广告监听
 */
public interface HYRewardAdListener extends HYBaseAdListener {

    void onAdReward();

    void onAdVideoEnd();
}
