// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final Activity activity;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Activity activity, String placementId, RewardVideoADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Posts onADLoad (or onNoAD before GDTADManager.initWith). */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GDTADManager.appId == null) {
                    listener.onNoAD(new AdError(-1, "not initialised"));
                    return;
                }
                listener.onADLoad();
            }
        });
    }

    /**
     * Puts the placeholder over the activity and fires onADShow; 1000 ms later the video ends:
     * onVideoComplete, onReward, onADClose, and the placeholder is removed.
     */
    public void showAD() {
        final TextView placeholder = GDTADManager.placeholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward();
                if (placeholder.getParent() != null) {
                    ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                }
                listener.onADClose();
            }
        }, 1000);
    }
}
