/*
 * On each tap shows a fresh ScoreDialog for the capitales activity in mode 2, handing it the
 * activity's achievements map together with three localized labels, one per difficulty level.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

//  ClickListener for logros button that shows achievement status dialog.
public class CapitalesLogrosClickListener implements View.OnClickListener {
    public final JuegoCapitalesPaises activity;

    @Override
    public void onClick(View v) {
        // The label list is rebuilt on every click from string resources in easy, medium, hard
        // order, and wrapping Arrays.asList in an ArrayList gives the dialog a resizable list.
        new ScoreDialog().show(activity, activity.gameName, true, false,
                2, activity.achievements,
                new ArrayList<>(Arrays.asList(
                        activity.getString(R.string.logro_capitales_facil),
                        activity.getString(R.string.logro_capitales_medio),
                        activity.getString(R.string.logro_capitales_dificil))));
    }

    public CapitalesLogrosClickListener(JuegoCapitalesPaises activity) {
        this.activity = activity;
    }
}
