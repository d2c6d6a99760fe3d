/*
 * Once a reward is earned, opens a WheelDialog seeded with the current coin and head-point texts.
 * On a multiplier other than 1 it scales both displayed totals and stores only the gain, and in
 * every case it hides the reward button afterwards.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoPasarRio;
import evdavik.pasatiempos.complementos.GameDataStore;

//  RewardCallback for JuegoPasarRio.
public class PasarRioScoreDialogCallback implements BaseActivity.RewardCallback {
    public final JuegoPasarRio game;

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        wheelDialog.show(game, game.coinsText.getText().toString(), game.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multiplierIndex) {
                // Multiplier 1 skips storage. Example: after a win showing 50 and 5, multiplier 3
                // displays 150 and 15.
                if (multiplierIndex != 1) {
                    int prev = TextIntParser.parseText(game.coinsText);
                    int prevHead = TextIntParser.parseText(game.headPointsText);
                    int newCoins = prev * multiplierIndex;
                    int newHead = multiplierIndex * prevHead;
                    game.coinsText.setText(String.valueOf(newCoins));
                    game.headPointsText.setText(String.valueOf(newHead));
                    // Only the differences, 100 and 10 in that example, are added, since
                    // PasarRioResultCallback already stored the original 50 and 5 with
                    // updateScores.
                    GameDataStore.updateScores(game.getApplicationContext(), true, newCoins - prev, newHead - prevHead);
                    GameDataStore.getMonRecord(game.getApplicationContext());
                    GameDataStore.getPointsRecord(game.getApplicationContext());
                }
                game.rewardButton.setVisibility(View.GONE);
            }
        };
    }

    public PasarRioScoreDialogCallback(JuegoPasarRio game) {
        this.game = game;
    }
}
