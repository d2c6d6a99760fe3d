/*
 * Opens a ScoreDialog for JuegoPanelOculto with the int 2, passing its achievementStatus together
 * with three achievement labels.
 */
package app.callbacks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PanelOcultoDifficultyClickListener implements View.OnClickListener {

    public final JuegoPanelOculto panel;

    public PanelOcultoDifficultyClickListener(JuegoPanelOculto panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ScoreDialog dialog = new ScoreDialog();
        // The labels are fixed in facil, medio, dificil order and are rebuilt from resources on
        // every click.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(
                panel.getString(R.string.logro_panel_oculto_facil),
                panel.getString(R.string.logro_panel_oculto_medio),
                panel.getString(R.string.logro_panel_oculto_dificil)));
        dialog.show(panel, panel.gamePrefix, true, true, 2, panel.achievementStatus, names);
    }
}
