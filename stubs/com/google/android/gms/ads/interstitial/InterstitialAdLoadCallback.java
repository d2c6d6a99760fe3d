// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback. The callers override the erased
// form onAdLoaded(Object); the ad handed over is an InterstitialAd.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(Object interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
