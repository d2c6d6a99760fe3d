/*
 * Listens for the earned rewarded ad on the word-search screen and shows a WheelDialog seeded with
 * the coins and head points on screen. The wheel's multiplier then rewrites both texts, stores the
 * gain and closes the wheel layout.
 */
package listeners;

import android.view.View;

import app.callbacks.TextIntParser;
import app.menu.BaseActivity;
import app.ui.WheelDialog;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * When the rewarded ad is earned, the wheel multiplies the round's coins and head points; only the
 * increase is stored.
 */
public class RewardCallback implements BaseActivity.RewardCallback {
    public final SopaLetrasActivity activity;

    public RewardCallback(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardReady() {
        WheelDialog wheel = new WheelDialog();
        wheel.show(activity, activity.coinsText.getText().toString(), activity.headPointsText.getText().toString(), true);
        wheel.resultListener = new WheelDialog.ResultListener() {
            @Override
            public void onResult(int multi) {
                // A multiplier of 1 changes no text and stores nothing; only the wheel is hidden.
                if (multi != 1) {
                    int coins = TextIntParser.parseText(activity.coinsText);
                    int points = TextIntParser.parseText(activity.headPointsText);
                    activity.coinsText.setText(String.valueOf(coins * multi));
                    activity.headPointsText.setText(String.valueOf(points * multi));
                    // Only the difference is stored, since the round's own amounts were counted
                    // already: 50 coins times 3 shows 150 and adds 100.
                    GameDataStore.updateScores(activity.getApplicationContext(), true,
                            coins * multi - coins, points * multi - points);
                    GameDataStore.getMonRecord(activity.getApplicationContext());
                    GameDataStore.getPointsRecord(activity.getApplicationContext());
                }
                // The wheel layout is hidden whatever the multiplier was.
                activity.wheelLayout.setVisibility(View.GONE);
            }
        };
    }
}
