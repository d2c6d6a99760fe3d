/*
 * Opens one leaderboard of the pairs game on tap, through showLeaderboard, which itself handles
 * being offline or signed out.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoParejas;

/**
 * Opens the given leaderboard of the pairs game when its view is tapped.
 */
public class ParejasLeaderboardClickListener implements View.OnClickListener {
    public final JuegoParejas activity;
    /**
     * The leaderboard id, passed to showLeaderboard unchanged.
     */
    public final String leaderboardId;

    public ParejasLeaderboardClickListener(JuegoParejas activity, String leaderboardId) {
        this.activity = activity;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaderboard(leaderboardId);
    }
}
