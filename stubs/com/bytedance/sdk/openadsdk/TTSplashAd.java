// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TTSplashAd {

    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = TTAdSdk.placeholder(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, 1);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * The splash starts when the listener is set, whether or not the view is attached; the CSJ SDK
     * reports a show once it is displayed.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                TTSplashAd.this.listener.onAdShow(view, 1);
                // onAdSkip is never called here; the splash always ends by time-over after one
                // second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                        TTSplashAd.this.listener.onAdTimeOver();
                    }
                }, 1000);
            }
        });
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
