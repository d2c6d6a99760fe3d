/*
 * Opens JuegoPasarRio's ScoreDialog with the value 1 and no score or achievement data whenever the
 * help control is tapped.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoPasarRio;
import app.ui.ScoreDialog;

public class RiverHelpClickListener implements View.OnClickListener {
    public final JuegoPasarRio rio;

    public RiverHelpClickListener(JuegoPasarRio rio) {
        this.rio = rio;
    }

    @Override
    public void onClick(View v) {
        new ScoreDialog().show(rio, rio.gameKey, false, true, 1, null, null);
    }
}
