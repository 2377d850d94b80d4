// Stand-in for the OneWay SDK interface of the same name: the same callbacks as the interstitial's.
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends OWInterstitialImageAdListener {
}
