/*
 * Click handler that opens a ScoreDialog for the flag game with the activity's achievement map and
 * three localized level titles.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BanderaLevelClick implements View.OnClickListener {
    public final JuegoEncuentraBanderaActivity activity;

    public BanderaLevelClick(JuegoEncuentraBanderaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Titles go in easy, medium, hard order, and a new list is built on each click.
        ArrayList<String> levelNames = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_banderas_facil),
                activity.getString(R.string.logro_banderas_medio),
                activity.getString(R.string.logro_banderas_dificil)
        ));
        // The achievement map is read at click time, so it reflects any unlocks made during the
        // game.
        new ScoreDialog().show(
                activity,
                activity.gameName,
                true,
                false,
                2,
                activity.achievementUnlocked,
                levelNames
        );
    }
}
