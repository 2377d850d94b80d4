// Stand-in for the GDT (Tencent Ads) SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
