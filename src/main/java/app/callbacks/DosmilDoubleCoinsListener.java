package app.callbacks;

import android.view.View;

import app.menu.MainActivity2;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

public class DosmilDoubleCoinsListener implements MainActivity2.RewardCallback {
    public final JuegoDosmilActivity activity;

    public DosmilDoubleCoinsListener(JuegoDosmilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheelDialog = new WheelDialog();
        wheelDialog.show(activity, activity.coinsText.getText().toString(), activity.headPointsText.getText().toString(), true);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multiplier) {
                // Only the added amount is stored; the base reward was saved at the end of the game.
                if (multiplier != 1) {
                    int coins = TextIntParser.parseText(activity.coinsText);
                    int points = TextIntParser.parseText(activity.headPointsText);
                    int newCoins = coins * multiplier;
                    int newPoints = points * multiplier;
                    activity.coinsText.setText(String.valueOf(newCoins));
                    activity.headPointsText.setText(String.valueOf(newPoints));
                    GameDataStore.updateScores(activity.getApplicationContext(), true, newCoins - coins, newPoints - points);
                    GameDataStore.getMonRecord(activity.getApplicationContext());
                    GameDataStore.getPointsRecord(activity.getApplicationContext());
                }
                activity.rewardButton.setVisibility(View.GONE);
            }
        };
    }
}
