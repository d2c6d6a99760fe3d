package app.ui;

/**
 * The interstitial load callback under the name BaseActivity.loadInterstitialAd uses.
 */
public class InterstitialLoadCallback extends AdLoadCallback {

    public InterstitialLoadCallback(RewardedAdLoader loader) {
        super(loader);
    }
}
