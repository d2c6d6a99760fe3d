/*
 * Reward callback for the five-dice game. When a reward is ready it shows a wheel dialog seeded
 * with the current coin and head-points texts. On a multiplier other than 1 it multiplies both
 * displayed values, sends only the difference to GameDataStore.updateScores and reads both records
 * back. The wheel layout is hidden whatever the result.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;

import app.callbacks.TextIntParser;
import app.menu.BaseActivity;
import app.ui.WheelDialog;

public class IxlaVelDoubleBonusListener implements BaseActivity.RewardCallback {

    public final JuegoCincoDice dice;

    public IxlaVelDoubleBonusListener(JuegoCincoDice dice) {
        this.dice = dice;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        BaseActivity activity = dice;
        wheelDialog.show(activity, activity.coinsText.getText().toString(), dice.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int rewardBonus) {
                // A multiplier of 1 would change nothing, so it skips the update.
                if (rewardBonus != 1) {
                    int coins = TextIntParser.parseText(dice.coinsText);
                    int points = TextIntParser.parseText(dice.headPointsText);

                    int newCoins;
                    int newPoints;

                    // Example: 40 coins with bonus 3 become 120, so cChange is 80 and only those
                    // 80 are added to the stored total.
                    newCoins = coins * rewardBonus;
                    newPoints = rewardBonus * points;

                    dice.coinsText.setText(String.valueOf(newCoins));
                    dice.headPointsText.setText(String.valueOf(newPoints));

                    int cChange = newCoins - coins;
                    int pChange = newPoints - points;

                    evdavik.pasatiempos.complementos.GameDataStore.updateScores(dice.getApplicationContext(), true, cChange, pChange);

                    evdavik.pasatiempos.complementos.GameDataStore.getMonRecord(dice.getApplicationContext());
                    evdavik.pasatiempos.complementos.GameDataStore.getPointsRecord(dice.getApplicationContext());
                }
                dice.wheelLayout.setVisibility(View.GONE);

            }
        };
    }
}
