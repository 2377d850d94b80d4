// Stand-in for the Kuaishou (KsAd) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    /**
     * In these stubs the scene is ignored and onRequestResult is never called; each load gives
     * exactly one ad once appId is set, unlike the SDK, which requests ads for the scene's
     * position id and can return none.
     */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final boolean ready = KsAdSDK.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd());
                } else {
                    listener.onError(-1, "not initialised");
                }
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final boolean ready = KsAdSDK.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
                } else {
                    listener.onError(-1, "not initialised");
                }
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final boolean ready = KsAdSDK.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
                } else {
                    listener.onError(-1, "not initialised");
                }
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final boolean ready = KsAdSDK.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                } else {
                    listener.onError(-1, "not initialised");
                }
            }
        });
    }
}
