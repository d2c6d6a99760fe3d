/*
 * On each tap shows a new ScoreDialog for the torres activity in mode 2, with its achievements map
 * and a one-item label list. It passes the same false/true flag pair as the torres info listener.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoTorresActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

//  ClickListener for logros button.
public class TorresLogrosClickListener implements View.OnClickListener {
    public final JuegoTorresActivity activity;

    @Override
    public void onClick(View v) {
        // Only one achievement label exists for this game, so the dialog receives a single-element
        // resizable list.
        new ScoreDialog().show(activity, activity.gameName, false, true,
                2, activity.achievements,
                new ArrayList<>(Arrays.asList(
                        activity.getString(R.string.logro_torres))));
    }

    public TorresLogrosClickListener(JuegoTorresActivity activity) {
        this.activity = activity;
    }
}
