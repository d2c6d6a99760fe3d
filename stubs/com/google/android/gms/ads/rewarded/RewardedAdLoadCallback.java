// Stand-in for Google Mobile Ads' RewardedAdLoadCallback. The callers override the erased form
// onAdLoaded(Object); the ad handed over is a RewardedAd.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(Object rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
