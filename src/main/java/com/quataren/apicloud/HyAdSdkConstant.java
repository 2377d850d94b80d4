package com.quataren.apicloud;

/**
 * <p>
 * 聚合广告SDK 广告常量
 * </p>
 *
 */
public class HyAdSdkConstant {


    /**
     * Fallbacks used whenever a JS call or the splash intent passes an empty key or ad ID.
     */
    public final static String APP_KEY = "YOUR_APP_KEY";//广告 AppKey
    public final static String AD_ID_SPLASH = "YOUR_SPLASH_AD_ID";//开机广告ID
    public final static String AD_ID_Banner = "YOUR_BANNER_AD_ID";//横幅竞价广告ID
    public final static String AD_ID_Insert = "YOUR_INSERT_AD_ID";//插屏广告ID
    public final static String AD_ID_RewardVideo = "YOUR_REWARD_VIDEO_AD_ID";//激励视频广告ID




}
