// Stand-in for the OneWay SDK class of the same name: plays like the interstitial stand-in.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd extends OWInterstitialImageAd {

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(activity, placementId, listener);
    }
}
