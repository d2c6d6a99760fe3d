/*
 * Runs when a reward is ready in the memory game. It opens a WheelDialog seeded with the coin and
 * head-point labels; a multiplier other than 1 scales both labels and adds only the extra amount
 * to the stored totals. The overlay is hidden after every result.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.complementos.GameDataStore;

public class ParejasScoreDialogCallback implements BaseActivity.RewardCallback {
    public final JuegoParejas game;

    public ParejasScoreDialogCallback(JuegoParejas game) {
        this.game = game;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheel = new WheelDialog();
        wheel.show(game, game.coinsText.getText().toString(), game.headPointsText.getText().toString(), true);
        wheel.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multi) {
                // With a multiplier of 1 nothing is rescaled or stored.
                if (multi != 1) {
                    int currentCoins = TextIntParser.parseText(game.coinsText);
                    int currentPHpoints = TextIntParser.parseText(game.headPointsText);
                    // For example, 50 coins with multi 2 become 100 on screen.
                    int newCoins = (currentCoins * multi);
                    int newPHpoints = (currentPHpoints * multi);
                    game.coinsText.setText(String.valueOf(newCoins));
                    game.headPointsText.setText(String.valueOf(newPHpoints));
                    // Adds 100 − 50 = 50, since the first 50 was stored by the end-of-game
                    // sequence.
                    GameDataStore.updateScores(
                            game.getApplicationContext(),
                            true,
                            newCoins - currentCoins,
                            newPHpoints - currentPHpoints
                    );
                    GameDataStore.getMonRecord(game.getApplicationContext());
                    GameDataStore.getPointsRecord(game.getApplicationContext());
                }
                // Hidden for every result, including a multiplier of 1.
                game.overlayLayout.setVisibility(View.GONE);
            }
        };
    }
}
