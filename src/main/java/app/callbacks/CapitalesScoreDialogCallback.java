/*
 * Handles the reward callback for the JuegoCapitalesPaises end screen. It shows a WheelDialog
 * seeded with the current coin and point texts, and when a multiplier result arrives it scales
 * both texts and stores only the added amount.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.complementos.GameDataStore;

public class CapitalesScoreDialogCallback implements BaseActivity.RewardCallback {

    public final JuegoCapitalesPaises activity;

    public CapitalesScoreDialogCallback(JuegoCapitalesPaises activity) {
        this.activity = activity;
    }
    @Override
    public void onRewardReady() {
        WheelDialog dialog = new WheelDialog();
        dialog.show(activity, activity.coinsText.getText().toString(),
                activity.headPointsText.getText().toString(), true);
        dialog.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                // A result of 1 changes nothing. Example: 40 coins and 2 points with result 3
                // become 120 and 6, storing +80 and +4.
                if (result != 1) {
                    int monprev = TextIntParser.parseText(activity.coinsText);
                    int gemprev = TextIntParser.parseText(activity.headPointsText);

                    int mon = monprev * result;
                    int gem = gemprev * result;
                    activity.coinsText.setText(String.valueOf(mon));
                    activity.headPointsText.setText(String.valueOf(gem));
                    GameDataStore.updateScores(activity.getApplicationContext(), true, mon - monprev, gem - gemprev);
                    GameDataStore.getMonRecord(activity.getApplicationContext());
                    GameDataStore.getPointsRecord(activity.getApplicationContext());
                }
                // The reward panel is hidden for every result, 1 included.
                activity.rewardLayout.setVisibility(View.GONE);
            }
        };
    }
}
