/*
 * Forwards a tap to the hidden-panel activity's showLeaderboard with the option string fixed at
 * construction, so each instance serves exactly one option.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoPanelOculto;

//  ClickListener for PanelOculto options.
public class PanelOcultoClickListener implements View.OnClickListener {
    public final JuegoPanelOculto panel;
    public final String option;

    @Override
    public void onClick(View v) {
        panel.showLeaderboard(option);
    }

    public PanelOcultoClickListener(JuegoPanelOculto panel, String option) {
        this.panel = panel;
        this.option = option;
    }
}
