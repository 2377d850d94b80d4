// Stand-in for the Baidu Mobile Ads SDK class of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;

public class RewardVideoAd {

    public interface RewardVideoAdListener {

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final RewardVideoAdListener listener;
    private boolean ready;

    /**
     * Both the ad place id and useSurfaceView are ignored in this stub; the Baidu SDK requests the
     * video for that place.
     */
    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdView.appSid == null) {
                    listener.onAdFailed("not initialised");
                    return;
                }
                ready = true;
                // No video is downloaded here, so success is reported at once; the Baidu SDK
                // reports it after the download ends.
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final TextView placeholder = AdView.placeholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                // The play scale is always 1 after one second in this stub; the Baidu SDK reports
                // how much was actually played.
                listener.onAdClose(1f);
            }
        }, 1000);
    }
}
