package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import evdavik.pasatiempos.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Cargador de anuncios bonificados
 * No es Singleton
 */
public class RewardedAdLoader {
    /**
     * Static field, so every loader instance and the interstitial callbacks share one
     * interstitial.
     */
    public static InterstitialAd interstitialAd;

    public RewardedAd rewardedAd;

    public Activity activity;

    public interface LoadListener {
        void onLoaded();
        void onTimeout();
    }

    public CountDownTimer timeoutTimer;
    public boolean timeoutReached;

    public void loadRewardedAd(LoadListener listener) {
        // The flag belongs to the instance, so a new call also resets it for any load still
        // pending from an earlier call.
        timeoutReached = false;
        // The timer of a load still pending is stopped, so it cannot time out this load or
        // cancel this load's timer.
        if (timeoutTimer != null) timeoutTimer.cancel();

        // Configura el TimeoutTimer
        timeoutTimer = new CountDownTimer(20000, 1) { // 20 segundos
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // After this is set, an ad that arrives late is discarded instead of delivered.
                timeoutReached = true;
                timeoutTimer.cancel();
                listener.onTimeout();
            }
        };

        timeoutTimer.start();
        AdRequest adRequest;
        // Only the stored value "si" requests personalized ads; a missing value or any other value
        // sends npa=1.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getString("personalizedAds", "").toString().equals("si")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = new AdRequest(builder);
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1"); //estos usuarios no quieren anuncios personalizados, por lo que envia en la request a Google esta variable NonPersonalizedAds=1
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = new AdRequest(builder);
        }

        Activity loaderActivity = this.activity;
        String adUnitId = loaderActivity.getString(R.string.adUnitIdVideoBonificado);
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(Object loadedAd) {
                RewardedAd ad = (RewardedAd) loadedAd;
                // A late ad is dropped without calling onLoaded. An ad that arrives in time
                // cancels the timer, so each load reports at most one of onLoaded or onTimeout.
                if (!timeoutReached) {
                    RewardedAdLoader.this.rewardedAd = ad;
                    timeoutTimer.cancel();
                    listener.onLoaded();
                }
            }
        };
        // Carga el anuncio directamente a través del servicio remoto
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        RewardedAd.load(loaderActivity, adUnitId, adRequest, loadCallback);
    }

    public RewardedAdLoader(Activity ac){
        activity = ac;
    }

    /**
     * Interfaz que debe implementar el callback si se llamará a showRewardedAd(ShowCallback)
     */
    public interface ShowCallback{
        void onDismissed();
        void onShowFailed(AdError error);
        void onUserEarnedReward(RewardItem reward);
    }

    /**
     * Muestra el video bonificado y limpia la variable al cerrarse.
     * @param listener la interfaz que el caller implementó y ya podrá utiliza los métodos en
     *                 las posiciones correctas dependiendo de cada caso.
     *
     */
    public void showRewardedAd(final ShowCallback listener) {
        // If no ad is loaded, or the ad was already shown, nothing happens and no callback fires.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // rewardedAd stays set after a failed show, so the same ad can be tried again.
                    listener.onShowFailed(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() { /* vacio */
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared on dismiss so the same ad is never shown twice; load again before
                    // the next show.
                    rewardedAd = null;
                    listener.onDismissed();
                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    listener.onUserEarnedReward(rewardItem);
                }
            });
        }
    }

}
