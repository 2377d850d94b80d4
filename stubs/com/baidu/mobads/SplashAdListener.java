// Stand-in for the Baidu Mobile Ads SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

public interface SplashAdListener {

    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
