/*
 * Same reward flow as IxlaVelDoubleBonusListener, for the Pro game held in the field game. A wheel
 * dialog is shown with the current coins and head points. Any multiplier other than 1 multiplies
 * both labels, and only the gain goes to GameDataStore.updateScores before both records are read
 * back.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;

import app.callbacks.TextIntParser;
import app.menu.BaseActivity;
import app.ui.WheelDialog;

public class IxlaVelProDoubleBonusListener implements BaseActivity.RewardCallback {

    public final JuegoCincoDicePro game;

    public IxlaVelProDoubleBonusListener(JuegoCincoDicePro dice) {
        this.game = dice;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        BaseActivity activity = game;
        wheelDialog.show(activity, activity.coinsText.getText().toString(), game.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int rewardBonus) {
                // A bonus of 1 is skipped because the products would equal the inputs.
                if (rewardBonus != 1) {
                    int coins = TextIntParser.parseText(game.coinsText);
                    int points = TextIntParser.parseText(game.headPointsText);

                    int newCoins;
                    int newPoints;

                    newCoins = coins * rewardBonus;
                    newPoints = rewardBonus * points;

                    game.coinsText.setText(String.valueOf(newCoins));
                    game.headPointsText.setText(String.valueOf(newPoints));

                    // Example: 7 points with bonus 2 become 14, so pChange is 7; passing deltas
                    // keeps the stored totals from counting the old values twice.
                    int cChange = newCoins - coins;
                    int pChange = newPoints - points;

                    evdavik.pasatiempos.complementos.GameDataStore
                            .updateScores(game.getApplicationContext(), true, cChange, pChange);

                    evdavik.pasatiempos.complementos.GameDataStore.getMonRecord(game.getApplicationContext());
                    evdavik.pasatiempos.complementos.GameDataStore.getPointsRecord(game.getApplicationContext());
                }
                // Runs for every result, so the wheel closes even when nothing was multiplied.
                game.wheelLayout.setVisibility(View.GONE);

            }
        };
    }
}
