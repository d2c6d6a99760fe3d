/*
 * Click handler that passes the option string it was built with to the five-dice game's
 * showLeaderboard each time its view is tapped.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;

public class DiceOptionClickListener implements View.OnClickListener {
    public final JuegoCincoDice dice;
    public final String options;

    public DiceOptionClickListener(JuegoCincoDice dice, String options) {
        this.dice = dice;
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        dice.showLeaderboard(options);
    }
}
