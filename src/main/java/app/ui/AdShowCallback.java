package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback del anuncio intersticial a pantalla completa.
 *
 */
public class AdShowCallback extends FullScreenContentCallback {

    public AdShowCallback(AdLoadCallback loadCallback) {
    }

    /**
     * Called if the ad failed to show.
     *
     * @param adError An error object containing details about the error that occurred.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when the ad failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Called when the ad was shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when the ad was shown.
        Log.d("TAG", "The ad was shown.");
        // The shared interstitial is cleared as soon as it shows, so each loaded interstitial is
        // shown at most once and a new one must be loaded.
        RewardedAdLoader.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when the ad was dismissed.
        Log.d("TAG", "The ad was dismissed.");

    }
}
