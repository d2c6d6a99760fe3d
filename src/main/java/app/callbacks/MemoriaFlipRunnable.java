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
        JuegoMemoria m = memoria;
        // Does nothing once the game is no longer active. Otherwise it flips every card, then
        // after 500 ms shows the next word and starts the countdown.
        if (!m.gameEnded && !m.isFinishing()) {
            for (ViewAnimator viewAnimator : m.cardViews) {
                ViewAnimatorTransitions.flipToNext(viewAnimator, 1, null);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JuegoMemoria.showNextWord(memoria, false);
                    JuegoMemoria m2 = memoria;
                    m2.countdownTimer.startPreciseTimer(m2.timeLimitMillis, m2.timerText,
                            new MemoriaEndCallback(m2));
                    // gameTimer keeps the timer just created by startPreciseTimer. isBusy is set
                    // only after the timer is running.
                    m2.secondTimer = m2.countdownTimer.gameTimer;
                    memoria.isBusy = true;
                }
            }, 500);
        }
    }
}
