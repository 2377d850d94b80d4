// Stand-in for the Baidu Mobile Ads SDK class of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private TextView placeholder;

    /**
     * The ad place id is ignored in this stub, so every place gets the same placeholder; the Baidu
     * SDK requests the ad for the given place.
     */
    public InterstitialAd(Activity activity, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdView.appSid == null) {
                    listener.onAdFailed("not initialised");
                    return;
                }
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        placeholder = AdView.placeholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(InterstitialAd.this);
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        // The stub dismisses the interstitial by itself one second after showing it, while the
        // Baidu SDK keeps it until the user closes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removePlaceholder();
                listener.onAdDismissed();
            }
        }, 1000);
    }

    // drops pending callbacks and the placeholder
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
