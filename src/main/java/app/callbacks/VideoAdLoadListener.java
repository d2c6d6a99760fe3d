package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import app.ui.RewardedAdLoader;
import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Handles the rewarded video on the purchase dialog screen. A load timeout re-enables the button,
 * closes the progress dialog and shows an error toast. A loaded ad is shown only if the user has
 * not cancelled. Watching it to the reward sets adPending. When the ad closes, adPending decides
 * between a warning dialog and crediting 100 coins, then closing with RESULT_OK.
 */
public class VideoAdLoadListener implements RewardedAdLoader.LoadListener {
    public final DialogCompraActivity activity;
    public final RewardedAdLoader adManager;

    public VideoAdLoadListener(DialogCompraActivity activity, RewardedAdLoader adManager) {
        this.activity = activity;
        this.adManager = adManager;
    }

    @Override
    public void onTimeout() {
        // The button is made clickable again so the user can retry.
        activity.watchAdButton.setClickable(true);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoaded() {
        activity.progressDialog.dismiss();
        // If the user cancelled while the ad loaded, the ad is never shown.
        if (!activity.cancelled) {
            adManager.showRewardedAd(new RewardedAdLoader.ShowCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Only a completed view sets adPending; onDismissed reads it to grant the
                    // coins.
                    activity.adPending = true;
                    activity.watchAdButton.setClickable(true);
                }

                @Override
                public void onShowFailed(AdError adError) {
                    activity.watchAdButton.setClickable(true);
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onDismissed() {
                    activity.watchAdButton.setClickable(true);
                    activity.progressDialog.dismiss();
                    // Closing the ad before the reward shows a notice that the full video must be
                    // watched; no coins are given.
                    if (!activity.adPending) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                        alert.setTitle(R.string.atencion);
                        alert.setMessage(R.string.msg_ver_anuncio_completo);
                        alert.setPositiveButton(R.string.aceptar, new NoOpDialogListener(activity));
                        alert.show();
                    } else {
                        GameDataStore.updateScores(activity.getApplicationContext(), true, 100, 0);
                        GameDataStore.getMonRecord(activity.getApplicationContext());
                        // The activity's own launching intent is reused as the result, tagged with
                        // "anuncio" so the caller can tell an ad reward from a coin purchase.
                        Intent i = activity.getIntent();
                        i.putExtra("monedas", "anuncio");
                        activity.setResult(Activity.RESULT_OK, i);
                        activity.finish();
                    }
                }
            });
        }
    }
}
