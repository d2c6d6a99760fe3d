/*
 * Drives the JuegoTorresActivity reward flow: a WheelDialog shows the current coin and head-point
 * texts, and its result multiplies both.
 */
package app.callbacks;

import android.view.View;

import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.JuegoTorresActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

public class TorresScoreDialogCallback implements BaseActivity.RewardCallback {

    public final JuegoTorresActivity activity;

    public TorresScoreDialogCallback(JuegoTorresActivity activity) {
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
                // The texts are re-parsed and overwritten without a "+" prefix, and GameDataStore
                // receives only the gain over the displayed values; for example, 30 coins times 2
                // stores +30, not 60.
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
                // This runs for every result, so the reward panel disappears even when the
                // multiplier is 1.
                activity.rewardLayout.setVisibility(View.GONE);
            }
        };
    }
}
