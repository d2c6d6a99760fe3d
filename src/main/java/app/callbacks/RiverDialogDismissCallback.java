/*
 * When the countdown finishes, calls the game's handleTimeUp first and then ends the game through
 * finishGame with false.
 */
package app.callbacks;

import evdavik.pasatiempos.JuegoPasarRio;
import app.ui.CountdownTimerManager;

public class RiverDialogDismissCallback implements CountdownTimerManager.TimerFinishListener {
    public final JuegoPasarRio rio;

    public RiverDialogDismissCallback(JuegoPasarRio rio) {
        this.rio = rio;
    }

    @Override
    public void onFinished() {
        rio.handleTimeUp();
        JuegoPasarRio.finishGame(rio, false);
    }
}
