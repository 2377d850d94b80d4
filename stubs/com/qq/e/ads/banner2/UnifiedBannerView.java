// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** The banner is itself the view the caller adds to its container; the placeholder goes inside it. */
public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Posts the placeholder into this view and onADExposure. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GDTADManager.appId == null) {
                    listener.onNoAD(new AdError(-1, "not initialised"));
                    return;
                }
                TextView placeholder = GDTADManager.placeholder(getContext());
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADExposure();
            }
        });
    }

    /** The stand-in never refreshes. */
    public void setRefresh(int seconds) {
    }

    /** Drops a pending load and the placeholder. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
