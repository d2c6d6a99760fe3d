/*
 * Subclass that only passes the dice game and leaderboard id on to DiceOptionClickListener, so
 * that this type name can be used.
 */
package ixlavel;

import app.ixlavel.listeners.DiceOptionClickListener;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;

/**
 * The name the option adapter uses for the Cinco dados leaderboard button.
 */
public class LeaderboardClickListener extends DiceOptionClickListener {
    public LeaderboardClickListener(JuegoCincoDice dice, String leaderboardId) {
        super(dice, leaderboardId);
    }
}
