// Stand-in for the Baidu Mobile Ads SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdDismissed();

    void onAdPresent();

    void onAdClick(InterstitialAd interstitialAd);

    void onAdFailed(String reason);
}
