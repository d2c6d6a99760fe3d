/*
 * Click listener that asks the word-search activity to show the leaderboard with the id given at
 * construction.
 */
package listeners;

import android.view.View;

import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

public class LeaderboardClickListener implements View.OnClickListener {
    public final SopaLetrasActivity activity;
    public final String leaderboardId;

    public LeaderboardClickListener(SopaLetrasActivity activity, String leaderboardId) {
        this.activity = activity;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onClick(View view) {
        activity.showLeaderboard(leaderboardId);
    }
}
