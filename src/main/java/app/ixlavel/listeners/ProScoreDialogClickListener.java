/*
 * On click, opens a new ScoreDialog for the Pro game's key in mode 1, with no achievement map or
 * name list.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;

import app.ui.ScoreDialog;

public class ProScoreDialogClickListener implements View.OnClickListener {
    public final JuegoCincoDicePro dice;

    public ProScoreDialogClickListener(JuegoCincoDicePro dice) {
        this.dice = dice;
    }

    @Override
    public void onClick(View view) {
        ScoreDialog scoreDialog = new ScoreDialog();
        scoreDialog.show(dice, dice.gameKey, false, false, 1, null, null);
    }
}
