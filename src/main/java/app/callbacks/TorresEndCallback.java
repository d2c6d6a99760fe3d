/*
 * Called when the torres game's global countdown expires. It vibrates and asks JuegoTorresActivity
 * to show the game-over screen as a loss, without setting gameEnded or cancelling timers itself.
 */
package app.callbacks;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.JuegoTorresActivity;

//  CountdownTimerManager.TimerFinishListener for the torres game's global timer.
public class TorresEndCallback implements CountdownTimerManager.TimerFinishListener {
    public final JuegoTorresActivity activity;

    @Override
    public void onFinished() {
        activity.vibrateInGame();
        JuegoTorresActivity.showGameOver(activity, false);
    }

    public TorresEndCallback(JuegoTorresActivity activity) {
        this.activity = activity;
    }
}
