/*
 * Opens a new ScoreDialog for JuegoCuatroEsquinasActivity on each click, passing its gamePrefix
 * with both flags false, the int 1 and no lists.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;

public class CuatroEsquinasDialogClickListener implements View.OnClickListener {

    public final JuegoCuatroEsquinasActivity activity;

    public CuatroEsquinasDialogClickListener(JuegoCuatroEsquinasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog dialog = new ScoreDialog();
        dialog.show(activity, activity.gamePrefix, false, false, 1, null, null);
    }
}
