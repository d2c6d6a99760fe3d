/*
 * Click handler that opens a new ScoreDialog keyed by the flag activity's game name. It passes 1
 * and nulls for the last two arguments, where the level handler passes 2 with achievement data.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;

public class BanderaDialogClick implements View.OnClickListener {
    public final JuegoEncuentraBanderaActivity activity;

    public BanderaDialogClick(JuegoEncuentraBanderaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ScoreDialog().show(
                activity,
                activity.gameName,
                true,
                false,
                1,
                null,
                null
        );
    }
}
