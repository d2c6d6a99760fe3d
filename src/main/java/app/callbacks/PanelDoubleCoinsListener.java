/*
 * Shows the reward wheel after a hidden-panel game, seeded with the coins and points on screen. On
 * a result it multiplies both labels and stores only the gain over the amounts already credited.
 * In every case it then hides the reward button.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.complementos.GameDataStore;

public class PanelDoubleCoinsListener implements BaseActivity.RewardCallback {
    public final JuegoPanelOculto panel;

    public PanelDoubleCoinsListener(JuegoPanelOculto panel) {
        this.panel = panel;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        wheelDialog.show(panel, panel.coinsText.getText().toString(), panel.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multiplier) {
                // Multiplier 1 skips the update and only hides the button.
                if (multiplier != 1) {
                    int coins = TextIntParser.parseText(panel.coinsText);
                    int points = TextIntParser.parseText(panel.headPointsText);
                    int newCoins = coins * multiplier;
                    int newPoints = points * multiplier;
                    panel.coinsText.setText(String.valueOf(newCoins));
                    panel.headPointsText.setText(String.valueOf(newPoints));
                    // Example: 30 coins and 3 points doubled show 60 and 6, and store +30 coins
                    // and +3 points.
                    GameDataStore.updateScores(panel.getApplicationContext(), true, newCoins - coins, newPoints - points);
                    GameDataStore.getMonRecord(panel.getApplicationContext());
                    GameDataStore.getPointsRecord(panel.getApplicationContext());
                }
                panel.rewardButton.setVisibility(View.GONE);
            }
        };
    }
}
