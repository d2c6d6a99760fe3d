package clicks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;

public class MaxScoresClickListener implements View.OnClickListener {

    public final JuegoDosmilActivity activity;

    public MaxScoresClickListener(JuegoDosmilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One points value, higher is better, so both flags are false as in Cuatro esquinas.
        new ScoreDialog().show(activity, activity.gameId, false, false, 1, null, null);
    }
}
