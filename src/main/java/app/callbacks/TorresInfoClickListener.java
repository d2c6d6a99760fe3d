/*
 * On each tap builds a fresh ScoreDialog for the torres activity, passing its gameName, the flags
 * false and true (the reverse of the capitales pair), and null for the achievement map and label
 * list.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoTorresActivity;

//  ClickListener that opens the ScoreDialog in mode 1.
public class TorresInfoClickListener implements View.OnClickListener {
    public final JuegoTorresActivity activity;

    @Override
    public void onClick(View v) {
        new ScoreDialog().show(activity, activity.gameName, false, true,
                1, null, null);
    }

    public TorresInfoClickListener(JuegoTorresActivity activity) {
        this.activity = activity;
    }
}
