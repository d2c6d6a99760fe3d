/*
 * Opens the four-corners score dialog when its achievements view is clicked, passing the
 * activity's game prefix, its achievement state and the three difficulty achievement titles to
 * ScoreDialog.show.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CornersAchievementsListener implements View.OnClickListener {

    public final JuegoCuatroEsquinasActivity activity;

    public CornersAchievementsListener(JuegoCuatroEsquinasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ScoreDialog scoreDialog = new ScoreDialog();

        // Titles are listed easy, medium, hard and are read from resources again on every click.
        ArrayList<String> logros = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_juego_cuatro_esquinas_facil),
                activity.getString(R.string.logro_juego_cuatro_esquinas_medio),
                activity.getString(R.string.logro_juego_cuatro_esquinas_dificil)));
        scoreDialog.show(activity, activity.gamePrefix, false, false, 2, activity.achievements, logros);

    }
}
