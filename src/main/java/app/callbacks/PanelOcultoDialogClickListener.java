/*
 * Opens a new ScoreDialog for JuegoPanelOculto on each click, with its gamePrefix, both flags
 * true, the int 1 and no lists.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoPanelOculto;

public class PanelOcultoDialogClickListener implements View.OnClickListener {

    public final JuegoPanelOculto panel;

    public PanelOcultoDialogClickListener(JuegoPanelOculto panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog dialog = new ScoreDialog();
        dialog.show(panel, panel.gamePrefix, true, true, 1, null, null);
    }
}
