/*
 * Delayed step that makes a mismatched pair clickable again and resets the flip count, ending the
 * input lock.
 */
package app.callbacks;

import android.widget.ViewAnimator;

import evdavik.pasatiempos.JuegoParejas;

public class ReenableCardsRunnable implements Runnable {
    public final JuegoParejas game;
    public final ViewAnimator cardA;
    public final ViewAnimator cardB;

    public ReenableCardsRunnable(JuegoParejas game, ViewAnimator cardA, ViewAnimator cardB) {
        this.game = game;
        this.cardA = cardA;
        this.cardB = cardB;
    }

    public void run() {
        this.cardA.setClickable(true);
        this.cardB.setClickable(true);
        // Back to 0 so the next tap counts as the first card of a new pair.
        this.game.comboCount = 0;
    }
}
