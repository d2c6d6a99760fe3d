/*
 * Runs when a reward is ready in the flag game. It opens a WheelDialog seeded with the coin and
 * head-point texts and, on its result, multiplies both displayed values. It stores only the gain
 * and finally hides the overlay.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

public class BanderaScoreDialogCallback implements BaseActivity.RewardCallback {
    public final JuegoEncuentraBanderaActivity activity;

    public BanderaScoreDialogCallback(JuegoEncuentraBanderaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheel = new WheelDialog();
        wheel.show(activity, activity.coinsText.getText().toString(), activity.headPointsText.getText().toString(), true);
        wheel.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multi) {
                // A multiplier of 1 leaves the values and the store untouched; only the overlay is
                // hidden.
                if (multi != 1) {
                    int currentCoins = TextIntParser.parseText(activity.coinsText);
                    int currentPHpoints = TextIntParser.parseText(activity.headPointsText);
                    // Displayed amounts are multiplied: 30 coins with multi 3 become 90.
                    int newCoins = (currentCoins * multi);
                    int newPHpoints = (currentPHpoints * multi);
                    activity.coinsText.setText(String.valueOf(newCoins));
                    activity.headPointsText.setText(String.valueOf(newPHpoints));
                    // Only the difference, 90 − 30 = 60, is added, so the stored totals grow by
                    // the gain rather than by the full new value.
                    GameDataStore.updateScores(
                            activity.getApplicationContext(),
                            true,
                            newCoins - currentCoins,
                            newPHpoints - currentPHpoints
                    );
                    GameDataStore.getMonRecord(activity.getApplicationContext());
                    GameDataStore.getPointsRecord(activity.getApplicationContext());
                }
                // Hidden on every result, whether or not the multiplier applied.
                activity.overlayLayout.setVisibility(View.GONE);
            }
        };
    }
}
