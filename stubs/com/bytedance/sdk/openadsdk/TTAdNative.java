// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Both the slot and the timeout are ignored, and onTimeout is never called; the CSJ SDK calls
     * it when loading exceeds the timeout.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final boolean initialised = TTAdSdk.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    listener.onError(-1, "not initialised");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, true);
    }

    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener, final boolean interstitial) {
        final boolean initialised = TTAdSdk.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    listener.onError(-1, "not initialised");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(context, slot, interstitial));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * onRewardVideoCached is never called in this stub, unlike the CSJ SDK, which calls it once
     * the video is cached.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final boolean initialised = TTAdSdk.appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    listener.onError(-1, "not initialised");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            }
        });
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
