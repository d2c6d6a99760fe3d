/*
 * Stores a loaded interstitial in the static RewardedAdLoader.interstitialAd field, or clears that
 * field when loading fails. It also attaches an AdShowCallback, which clears the field again once
 * the ad has been shown. The loader passed to the constructor is not kept.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Carga un anuncio intersticial.
 *
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {

    public AdLoadCallback(RewardedAdLoader loader) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error.
        RewardedAdLoader.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        RewardedAdLoader.interstitialAd = (InterstitialAd) loadedAd;
        RewardedAdLoader.interstitialAd.setFullScreenContentCallback(new AdShowCallback(this));
    }
}
