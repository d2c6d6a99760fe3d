/*
 * Opens a ScoreDialog for the word-search activity it holds when its view is tapped, passing that
 * activity's game prefix so the dialog shows that game's records.
 */
package listeners;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

public class MaxScoresClickListener implements View.OnClickListener {
    public final SopaLetrasActivity activity;

    public MaxScoresClickListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // one best score per difficulty (score mode keys)
        new ScoreDialog().show(activity, activity.gamePrefix, true, false, 1, null, null);
    }
}
