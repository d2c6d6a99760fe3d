/*
 * Lets the player multiply the color grid's end-screen rewards once a reward is ready. It opens a
 * WheelDialog with the two current text values. Its result listener scales both values by the
 * returned multiplier, writes them back and records only the added amount through GameDataStore.
 * The bonus layout is hidden in every case.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.complementos.GameDataStore;
import app.menu.BaseActivity;
import app.ui.WheelDialog;

public class ColorGridBonusDialogCallback implements BaseActivity.RewardCallback {
    public final JuegoCambioColor game;

    public ColorGridBonusDialogCallback(JuegoCambioColor game) {
        this.game = game;
    }

    @Override
    public void onRewardReady() {
        WheelDialog dialog = new WheelDialog();
        dialog.show(game, game.coinsText.getText().toString(),
                game.headPointsText.getText().toString(), true);
        dialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int bonusMultiplier) {
                // A multiplier of 1 leaves the values untouched and skips parsing and saving. For
                // example, 15 coins with a multiplier of 3 shows 45 and passes 30 to updateScores.
                if (bonusMultiplier != 1) {
                    int coins = TextIntParser.parseText(game.coinsText);
                    int headPoints = TextIntParser.parseText(game.headPointsText);
                    int newCoins = coins * bonusMultiplier;
                    int newHeadPoints = bonusMultiplier * headPoints;
                    game.coinsText.setText(String.valueOf(newCoins));
                    game.headPointsText.setText(String.valueOf(newHeadPoints));
                    GameDataStore.updateScores(game.getApplicationContext(), true, newCoins - coins, newHeadPoints - headPoints);
                    GameDataStore.getMonRecord(game.getApplicationContext());
                    GameDataStore.getPointsRecord(game.getApplicationContext());
                }
                game.bonusLayout.setVisibility(View.GONE);
            }
        };
    }
}
