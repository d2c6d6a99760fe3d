/*
 * Click handler that opens a ScoreDialog for the color game with the activity's achievement map
 * and three localized level titles.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ColorLevelClick implements View.OnClickListener {
    public final JuegoCambioColor activity;

    public ColorLevelClick(JuegoCambioColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Titles go in easy, medium, hard order; a new list is built on each click.
        ArrayList<String> levels = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_colorgrid_facil),
                activity.getString(R.string.logro_colorgrid_medio),
                activity.getString(R.string.logro_colorgrid_dificil)
        ));
        // Passes 2 where the plain score handler passes 1, along with the achievement map read at
        // click time.
        new ScoreDialog().show(
                activity,
                activity.gameId,
                false,
                false,
                2,
                activity.achievementsUnlocked,
                levels
        );
    }
}
