// Stand-in for the OneWay SDK class of the same name: plain local behaviour, no network, no real ads.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialImageAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWInterstitialImageAdListener listener;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (OnewaySdk.publishId == null) {
                    listener.onSdkError(OnewaySdkError.INITIALIZE_ERROR, "not initialised");
                    return;
                }
                listener.onAdReady();
            }
        });
    }

    /**
     * This stub never calls onAdClose, and onAdFinish reports COMPLETED with an empty session id
     * after a fixed 1000 ms on every show, whereas the SDK reports how the ad was closed.
     */
    public void show(Activity activity) {
        final TextView placeholder = OnewaySdk.placeholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(placementId);
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(placementId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
            }
        }, 1000);
    }
}
