/*
 * Keeps its text and, on every click, passes it to JuegoTorresActivity.showLeaderboard; the
 * clicked view is ignored.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoTorresActivity;

public class TorresOptionClickListener implements View.OnClickListener {

    public final JuegoTorresActivity activity;
    public final String text;

    public TorresOptionClickListener(JuegoTorresActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaderboard(text);
    }
}
