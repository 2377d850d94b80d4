// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView placeholder;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Posts onADReceive (or onNoAD before GDTADManager.initWith). */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GDTADManager.appId == null) {
                    listener.onNoAD(new AdError(-1, "not initialised"));
                    return;
                }
                listener.onADReceive();
            }
        });
    }

    /** Puts the placeholder over the activity and fires onADExposure; closes itself 1000 ms later. */
    public void show() {
        placeholder = GDTADManager.placeholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADExposure();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removePlaceholder();
                listener.onADClosed();
            }
        }, 1000);
    }

    /** Takes the placeholder away without a callback. */
    public void close() {
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
    }

    /** Drops anything still pending. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }
}
