/*
 * Click handler that opens a new ScoreDialog for the color game by its id. It passes 1 and nulls
 * for the last two arguments, unlike the level handler.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCambioColor;

public class ColorDialogClick implements View.OnClickListener {
    public final JuegoCambioColor activity;

    public ColorDialogClick(JuegoCambioColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ScoreDialog().show(
                activity,
                activity.gameId,
                false,
                false,
                1,
                null,
                null
        );
    }
}
