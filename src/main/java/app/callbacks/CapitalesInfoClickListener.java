/*
 * On each tap builds a fresh ScoreDialog for the capitales activity, passing its gameName, the
 * flags true and false, and null for both the achievement map and the label list.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCapitalesPaises;

//  ClickListener that opens the ScoreDialog in mode 1.
public class CapitalesInfoClickListener implements View.OnClickListener {
    public final JuegoCapitalesPaises activity;

    @Override
    public void onClick(View v) {
        new ScoreDialog().show(activity, activity.gameName, true, false,
                1, null, null);
    }

    public CapitalesInfoClickListener(JuegoCapitalesPaises activity) {
        this.activity = activity;
    }
}
