/*
 * On tap, opens a ScoreDialog for JuegoPasarRio with the value 2, the game's scores field and a
 * one-item list holding its achievement text.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoPasarRio;
import evdavik.pasatiempos.R;
import app.ui.ScoreDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class RiverAchievementClickListener implements View.OnClickListener {
    public final JuegoPasarRio rio;

    public RiverAchievementClickListener(JuegoPasarRio rio) {
        this.rio = rio;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> achievements = new ArrayList<>(Arrays.asList(rio.getString(R.string.logro_pasar_rio)));
        new ScoreDialog().show(rio, rio.gameKey, false, true, 2, rio.scores, achievements);
    }
}
