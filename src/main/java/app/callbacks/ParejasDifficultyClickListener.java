/*
 * Opens the pairs game's score dialog in mode 2. It passes the game key, the activity's
 * achievementUnlocked value and the three difficulty achievement texts.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ParejasDifficultyClickListener implements View.OnClickListener {
    public final JuegoParejas activity;

    public ParejasDifficultyClickListener(JuegoParejas activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog scoreDialog = new ScoreDialog();
        // The texts are listed easy, medium, hard; ScoreDialog receives them in this order.
        ArrayList<String> achievements = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_juego_parejas_facil),
                activity.getString(R.string.logro_juego_parejas_medio),
                activity.getString(R.string.logro_juego_parejas_dificil)
        ));
        scoreDialog.show(activity, activity.gameKey, false, false, 2, activity.achievementUnlocked, achievements);
    }
}
