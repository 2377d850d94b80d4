// Stand-in for the Baidu Mobile Ads SDK class of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The ad place id is ignored here, whereas the Baidu SDK loads the splash for that place.
     */
    public SplashAd(Activity activity, final ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdView.appSid == null) {
                    listener.onAdFailed("not initialised");
                    return;
                }
                listener.onADLoaded();
                TextView placeholder = AdView.placeholder(container.getContext());
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                // Dismissal comes after a fixed second in this stub; the Baidu SDK ends the splash
                // on its own countdown or a skip.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, 1000);
            }
        });
    }
}
