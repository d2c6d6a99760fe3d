/*
 * Click listener that opens a ScoreDialog for the word-search activity, passing its game prefix,
 * its unlocked-achievement data and the names of three achievements.
 */
package listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

public class AchievementsClickListener implements View.OnClickListener {
    public final SopaLetrasActivity activity;

    public AchievementsClickListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The names are read from string resources on every click, so they follow the current
        // language.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_sopaletras_facil),
                activity.getString(R.string.logro_sopaletras_medio),
                activity.getString(R.string.logro_sopaletras_dificil)));
        new ScoreDialog().show(activity, activity.gamePrefix, true, false, 2, activity.achievementUnlocked, names);
    }
}
