// Stand-in for the GDT (Tencent Ads) SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onADExposure();

    void onADClicked();

    void onNoAD(AdError error);
}
