/*
 * Keeps the text it was built with and passes it to JuegoCuatroEsquinasActivity.showLeaderboard on
 * every click, ignoring the clicked view.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;

public class CuatroEsquinasOptionClickListener implements View.OnClickListener {

    public final JuegoCuatroEsquinasActivity activity;
    public final String text;

    public CuatroEsquinasOptionClickListener(JuegoCuatroEsquinasActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaderboard(text);
    }
}
