/*
 * Starts a memory round unless the game has ended or the activity is finishing. It flips every
 * card view to its next child. 500 ms later on the main thread, it shows the next word and starts
 * the countdown for timeLimitMillis, with MemoriaEndCallback run at its end. It then keeps that
 * timer in secondTimer and sets isBusy.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.widget.ViewAnimator;

import evdavik.pasatiempos.JuegoMemoria;
import app.ui.ViewAnimatorTransitions;

public class MemoriaFlipRunnable implements Runnable {
    public final JuegoMemoria memoria;

    public MemoriaFlipRunnable(JuegoMemoria memoria) {
        this.memoria = memoria;
    }

    @Override
    public void run() {
        if (!memoria.gameEnded && !memoria.isFinishing()) {
            for (ViewAnimator viewAnimator : memoria.cardViews) {
                ViewAnimatorTransitions.flipToNext(viewAnimator, 1, null);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JuegoMemoria.showNextWord(memoria, false);
                    memoria.countdownTimer.startPreciseTimer(memoria.timeLimitMillis, memoria.timerText,
                            new MemoriaEndCallback(memoria));
                    memoria.secondTimer = memoria.countdownTimer.gameTimer;
                    memoria.isBusy = true;
                }
            }, 500);
        }
    }
}
