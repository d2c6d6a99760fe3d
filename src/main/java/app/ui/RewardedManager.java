/*
 * Adapts RewardedAdLoader's load and show callbacks to the interfaces BaseActivity implements.
 * loadRewarded and showRewarded each wrap the caller's listener in an anonymous RewardedAdLoader
 * listener that forwards every event one to one. A load timeout reaches the caller as onAdFailed.
 */
package app.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * RewardedAdLoader under the names BaseActivity uses: context is the activity, and the
 * listeners carry BaseActivity's method names.
 */
public class RewardedManager extends RewardedAdLoader {

    /**
     * This holds the same activity that was passed to super, kept typed as Activity for callers.
     */
    public Activity context;

    public interface LoadListener {
        void onAdFailed();
        void onAdLoaded();
    }

    public interface ShowCallback {
        void onUserEarnedReward(RewardItem rewardItem);
        void onAdShowFailed(AdError error);
        void onAdDismissed();
    }

    public RewardedManager(Activity activity) {
        super(activity);
        context = activity;
    }

    public void loadRewarded(final LoadListener listener) {
        // The wrapper captures the caller's listener; nothing is stored on this object, so each
        // load call brings its own listener.
        loadRewardedAd(new RewardedAdLoader.LoadListener() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onTimeout() {
                listener.onAdFailed();
            }
        });
    }

    public void showRewarded(final ShowCallback callback) {
        // Each loader event maps to the callback of the same meaning, and AdError and RewardItem
        // are passed through as received.
        showRewardedAd(new RewardedAdLoader.ShowCallback() {
            @Override
            public void onDismissed() {
                callback.onAdDismissed();
            }

            @Override
            public void onShowFailed(AdError error) {
                callback.onAdShowFailed(error);
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                callback.onUserEarnedReward(reward);
            }
        });
    }
}
