/*
 * Click handler that hands its fixed option string to the Pro game's showLeaderboard on each tap,
 * mirroring DiceOptionClickListener for the standard game.
 */
package app.ixlavel.listeners;

import android.view.View;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;

public class ProDiceOptionClickListener implements View.OnClickListener {
    public final JuegoCincoDicePro dice;
    public final String options;

    public ProDiceOptionClickListener(JuegoCincoDicePro dice, String options) {
        this.dice = dice;
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        dice.showLeaderboard(options);
    }
}
