/*
 * Opens the memory game's ScoreDialog with the value 1 and no score or achievement data whenever
 * the help control is tapped.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoMemoria;
import app.ui.ScoreDialog;

public class MemoriaHelpClickListener implements View.OnClickListener {
    public final JuegoMemoria memoria;

    public MemoriaHelpClickListener(JuegoMemoria memoria) {
        this.memoria = memoria;
    }

    @Override
    public void onClick(View v) {
        new ScoreDialog().show(memoria, memoria.gameKey, false, true, 1, null, null);
    }
}
