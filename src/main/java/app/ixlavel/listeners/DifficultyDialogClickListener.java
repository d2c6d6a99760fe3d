/*
 * On click, opens a new ScoreDialog for the five-dice game with its key, its map of unlocked
 * achievements and the three localized achievement names.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;
import evdavik.pasatiempos.R;

import app.ui.ScoreDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class DifficultyDialogClickListener implements View.OnClickListener {
    public final JuegoCincoDice dice;

    public DifficultyDialogClickListener(JuegoCincoDice dice) {
        this.dice = dice;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog scoreDialog = new ScoreDialog();

        // Names are built in easy, medium, hard order from string resources on every click. Mode 2
        // is passed with both the map and this list, where ScoreDialogClickListener passes mode 1
        // and nulls.
        ArrayList<String> achievements = new ArrayList<>(Arrays.asList(
                dice.getString(R.string.logro_5dice_facil),
                dice.getString(R.string.logro_5dice_medio),
                dice.getString(R.string.logro_5dice_dificil)
        ));

        scoreDialog.show(dice, dice.gameKey, false, false, 2, dice.achievementsUnlocked, achievements);
    }
}
