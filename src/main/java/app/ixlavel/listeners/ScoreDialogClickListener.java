/*
 * On click, opens a new ScoreDialog for the five-dice game's key in mode 1, passing null for the
 * achievement map and names.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;

import app.ui.ScoreDialog;

public class ScoreDialogClickListener implements View.OnClickListener {
    public final JuegoCincoDice dice;

    public ScoreDialogClickListener(JuegoCincoDice dice) {
        this.dice = dice;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog scoreDialog = new ScoreDialog();
        scoreDialog.show(dice, dice.gameKey, false, false, 1, null, null);
    }
}
