package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.complementos.GameDataStore;
import app.menu.BaseActivity;
import app.ui.WheelDialog;

/**
 * Shows the wheel dialog with the current reward labels and scales both rewards by the wheel's
 * result.
 */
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
                // A multiplier of 1 changes nothing. Otherwise only the difference is stored,
                // since the base reward was already credited. Example: 124 times 3 shows 372 and
                // adds 248.
                if (bonusMultiplier != 1) {
                    // Integer.parseInt accepts the leading "+" that the win sequence writes into
                    // these labels.
                    int b1 = TextIntParser.parseText(game.coinsText);
                    int b2 = TextIntParser.parseText(game.headPointsText);
                    int m1 = b1 * bonusMultiplier;
                    int m2 = bonusMultiplier * b2;
                    game.coinsText.setText(String.valueOf(m1));
                    game.headPointsText.setText(String.valueOf(m2));
                    GameDataStore.updateScores(game.getApplicationContext(), true, m1 - b1, m2 - b2);
                    GameDataStore.getMonRecord(game.getApplicationContext());
                    GameDataStore.getPointsRecord(game.getApplicationContext());
                }
                game.bonusLayout.setVisibility(View.GONE);
            }
        };
    }
}
