// Stand-in for the OneWay SDK class of the same name: plain local behaviour, no network, no real ads.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadSplashAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (OnewaySdk.publishId == null) {
                    listener.onAdError(OnewaySdkError.INITIALIZE_ERROR, "not initialised");
                    return;
                }
                listener.onAdReady();
            }
        });
    }

    /**
     * The stub shows the splash for a fixed 1000 ms and ignores placementId, which the SDK uses to
     * choose the ad it loads.
     */
    public void showSplashAd(ViewGroup container) {
        TextView placeholder = OnewaySdk.placeholder(container.getContext());
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdFinish();
            }
        }, 1000);
    }
}
