/*
 * Called when the word-search score-mode countdown ends: it vibrates and then shows the finish
 * result through the activity.
 */
package listeners;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

/**
 * The score-mode clock ran out.
 */
public class GameTimeoutListener implements CountdownTimerManager.TimerFinishListener {
    public final SopaLetrasActivity activity;

    public GameTimeoutListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.vibrateInGame();
        // The true argument is passed every time the clock runs out.
        activity.showFinishResult(true);
    }
}
