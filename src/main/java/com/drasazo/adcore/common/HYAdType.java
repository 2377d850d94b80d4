package com.drasazo.adcore.common;

/**
 * 广告类型
 */
public enum HYAdType {

    /**
     * These numbers are sent as adType in tracking reports.
     */
    INIT(0),//初始化
    SPLASH(1),//开屏
    REWARD(2),//激励
    BANNER(3),//feed
    INSERT(4);//插屏

    public int type;

    HYAdType(int type) {
        this.type = type;
    }

    /**
     * 获取当前广告类型
     *
     * @return 广告类型
     */
    public int getType() {
        return type;
    }
}
