/*
 * Runs when a reward is ready: shows a wheel dialog seeded with the current coin and points texts.
 * On the dialog's result, it multiplies both shown values, stores the gain and hides the wheel
 * layout. The two text views are both the input and the output of the multiplication.
 */
package app.sudoku.listeners;

import android.view.View;

import evdavik.pasatiempos.Sudoku.SudokuActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

import app.callbacks.TextIntParser;
import app.menu.BaseActivity;
import app.ui.WheelDialog;

public class SudokuMultiplierDialogCallback implements BaseActivity.RewardCallback {
        public SudokuMultiplierDialogCallback(SudokuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRewardReady() {
            WheelDialog wheelDialog = new WheelDialog();
            wheelDialog.show(activity, activity.coinsText.getText().toString(), activity.pointsText.getText().toString(), true);
            wheelDialog.resultListener = new WheelDialog.ResultListener() {
                @Override
                public void onResult(int multiplier) {
                    // A multiplier of 1 changes nothing, so only the layout is hidden.
                    if (multiplier != 1) {
                        int currentCoins = TextIntParser.parseText(activity.coinsText);
                        int currentPoints = TextIntParser.parseText(activity.pointsText);
                        int newCoins = currentCoins * multiplier;
                        int newPoints = multiplier * currentPoints;
                        activity.coinsText.setText(String.valueOf(newCoins));
                        activity.pointsText.setText(String.valueOf(newPoints));
                        // Only the differences are stored, so the base reward already saved is not
                        // counted twice; e.g. 75 coins with multiplier 3 shows 225 and adds 150.
                        GameDataStore.updateScores(activity.getApplicationContext(), true, newCoins - currentCoins, newPoints - currentPoints);
                        GameDataStore.getMonRecord(activity.getApplicationContext());
                        GameDataStore.getPointsRecord(activity.getApplicationContext());
                    }
                    activity.wheelLayout.setVisibility(View.GONE);
                }
            };
        }

        public final SudokuActivity activity;
    }
