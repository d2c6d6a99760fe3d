/*
 * Forwards a tap to the color-change activity's showLeaderboard, passing the option string fixed
 * at construction, so each listener instance serves exactly one option.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoCambioColor;

//  ClickListener for color options.
public class ColorOptionClickListener implements View.OnClickListener {
    public final JuegoCambioColor activity;
    public final String option;

    @Override
    public void onClick(View v) {
        activity.showLeaderboard(option);
    }

    public ColorOptionClickListener(JuegoCambioColor activity, String option) {
        this.activity = activity;
        this.option = option;
    }
}
