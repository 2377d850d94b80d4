// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Here fetchDelay and placementId are ignored; the SDK uses fetchDelay as its timeout for
     * fetching the ad.
     */
    public SplashAD(Activity activity, String placementId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Posts the placeholder into container and onADPresent; onADDismissed follows 1000 ms later. */
    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GDTADManager.appId == null) {
                    listener.onNoAD(new AdError(-1, "not initialised"));
                    return;
                }
                TextView placeholder = GDTADManager.placeholder(activity);
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                // The stub dismisses after a fixed 1000 ms; the SDK ends the splash on its
                // countdown or a skip.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 1000);
            }
        });
    }
}
