/*
 * Shows the reward wheel after a four-corners game, seeded with the coins and points already on
 * screen. When the wheel returns a multiplier, both displayed values are multiplied. Only the
 * gained difference is stored, because the base amounts were credited when the game ended.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.complementos.GameDataStore;

public class CuatroEsquinasDoubleCoinsListener implements BaseActivity.RewardCallback {
    public final BaseActivity activity;

    public CuatroEsquinasDoubleCoinsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        wheelDialog.show(activity, activity.coinsText.getText().toString(), activity.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multiplier) {
                // A multiplier of 1 changes nothing, but the reward button is still hidden below.
                if (multiplier != 1) {
                    int coins = TextIntParser.parseText(activity.coinsText);
                    int points = TextIntParser.parseText(activity.headPointsText);
                    int newCoins = coins * multiplier;
                    int newPoints = points * multiplier;
                    activity.coinsText.setText(String.valueOf(newCoins));
                    activity.headPointsText.setText(String.valueOf(newPoints));
                    // Example: 20 coins and 2 points with multiplier 3 show 60 and 6, and store
                    // +40 coins and +4 points.
                    GameDataStore.updateScores(activity.getApplicationContext(), true, newCoins - coins, newPoints - points);
                    GameDataStore.getMonRecord(activity.getApplicationContext());
                    GameDataStore.getPointsRecord(activity.getApplicationContext());
                }
                // Hides the button after any result, so the wheel cannot be started again for this
                // game.
                activity.rewardButton.setVisibility(View.GONE);
            }
        };
    }
}
