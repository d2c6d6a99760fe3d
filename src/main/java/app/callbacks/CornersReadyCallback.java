/*
 * Runs when the four-corners countdown finishes: it vibrates, marks the game as ended, points the
 * leaderboard button at this game's leaderboard, hides the game screen and time bar behind the
 * time-up panel, then bounces in the time-up text for one second and hands control to
 * CuatroEsquinasEndListener once that animation ends.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.R;

public class CornersReadyCallback implements CountdownTimerManager.TimerFinishListener {

    public final JuegoCuatroEsquinasActivity activity;

    public CornersReadyCallback(JuegoCuatroEsquinasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

        activity.vibrateInGame();
        activity.gameEnded = true;

        String puntuacion = activity.getString(R.string.leaderboard_juego_cuatro_esquinas);
        activity.leaderboardLayout.setOnClickListener(new CuatroEsquinasOptionClickListener(activity, puntuacion));

        activity.gameScreen.setVisibility(View.INVISIBLE);
        activity.timeBarLayout.setVisibility(View.INVISIBLE);
        activity.timeUpLayout.setVisibility(View.VISIBLE);

        activity.animationHelper.playAnimation(activity.timeFinishedText, 1000L, Techniques.BounceIn, new CuatroEsquinasEndListener(activity));

    }
}
