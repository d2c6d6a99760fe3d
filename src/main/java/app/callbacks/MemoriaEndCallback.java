/*
 * Called when the memory game's global countdown expires. It vibrates and asks JuegoMemoria to
 * show the end screen as a loss, without setting gameEnded or cancelling timers itself.
 */
package app.callbacks;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.JuegoMemoria;

//  CountdownTimerManager.TimerFinishListener for the memoria game's global timer.
public class MemoriaEndCallback implements CountdownTimerManager.TimerFinishListener {
    public final JuegoMemoria game;

    @Override
    public void onFinished() {
        game.vibrateInGame();
        JuegoMemoria.showEndScreen(game, false);
    }

    public MemoriaEndCallback(JuegoMemoria game) {
        this.game = game;
    }
}
