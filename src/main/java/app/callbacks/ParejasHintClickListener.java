/*
 * Opens the pairs game's score dialog in mode 1, passing null for both the achievement flags and
 * the achievement texts.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoParejas;

public class ParejasHintClickListener implements View.OnClickListener {
    public final JuegoParejas activity;

    public ParejasHintClickListener(JuegoParejas activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog scoreDialog = new ScoreDialog();
        scoreDialog.show(activity, activity.gameKey, false, false, 1, null, null);
    }
}
