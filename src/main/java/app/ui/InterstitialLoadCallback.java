package app.ui;

/**
 * The interstitial load callback under the name MainActivity2.loadInterstitialAd uses.
 */
public class InterstitialLoadCallback extends AdLoadCallback {

    public InterstitialLoadCallback(RewardedAdLoader loader) {
        super(loader);
    }
}
