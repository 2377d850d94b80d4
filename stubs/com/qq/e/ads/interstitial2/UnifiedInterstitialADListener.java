// Stand-in for the GDT (Tencent Ads) SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onNoAD(AdError error);
}
