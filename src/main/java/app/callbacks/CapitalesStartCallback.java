/*
 * Runs when the capitales countdown reaches zero. It marks the game as ended and points the
 * leaderboard button at the board for the current difficulty. It then swaps the play area for the
 * time-up screen and bounces the time-finished text before passing control to
 * CapitalesEndCallback.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.R;

//  CountdownTimerManager.TimerFinishListener for the capitales game's timer.
public class CapitalesStartCallback implements CountdownTimerManager.TimerFinishListener {
    public final JuegoCapitalesPaises activity;

    @Override
    public void onFinished() {
        activity.vibrateInGame();
        activity.gameEnded = true;
        // Get the corresponding leaderboard ID from difficulty
        int idLeaderboard;
        // dificultad 1 selects the easy board and 2 the medium one; any other value, such as 0 or
        // 3, falls through to the hard board.
        if (activity.dificultad == 1) {
            idLeaderboard = R.string.leaderboard_juego_capitales_easy;
        } else if (activity.dificultad == 2) {
            idLeaderboard = R.string.leaderboard_juego_capitales_medium;
        } else {
            idLeaderboard = R.string.leaderboard_juego_capitales_hard;
        }
        // Assign listener to open leaderboard
        activity.leaderboardLayout.setOnClickListener(
                new CapitalesOptionClickListener(activity, activity.getString(idLeaderboard)));
        // Hide question and options
        activity.gameScreen.setVisibility(View.INVISIBLE);
        activity.timeBarLayout.setVisibility(View.INVISIBLE);
        activity.timeUpScreen.setVisibility(View.VISIBLE);
        // The end sequence continues only after this BounceIn, with duration argument 1000,
        // finishes, so CapitalesEndCallback starts with the time-up screen already visible.
        activity.animationHelper.playAnimation(activity.timeFinishedText, 1000,
                Techniques.BounceIn, new CapitalesEndCallback(activity));
    }

    public CapitalesStartCallback(JuegoCapitalesPaises activity) {
        this.activity = activity;
    }
}
