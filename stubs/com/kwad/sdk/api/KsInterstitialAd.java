// Stand-in for the Kuaishou (KsAd) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores config and plays no video; it overlays a placeholder and closes itself
     * after a fixed 1000 ms instead of waiting for the user.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final TextView view = KsAdSDK.placeholder(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }, 1000);
    }
}
