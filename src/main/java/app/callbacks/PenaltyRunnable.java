/*
 * Delayed step after a mismatched pair: deducts points, turns both cards back over and clears the
 * stored first-card index.
 */
package app.callbacks;

import android.widget.ViewAnimator;

import app.ui.ViewAnimatorTransitions;
import evdavik.pasatiempos.JuegoParejas;

public class PenaltyRunnable implements Runnable {
    public final JuegoParejas game;
    public final ViewAnimator cardA;
    public final ViewAnimator cardB;

    public PenaltyRunnable(JuegoParejas game, int pointsLost, ViewAnimator cardA, ViewAnimator cardB) {
        this.game = game;
        this.cardA = cardA;
        this.cardB = cardB;
    }

    public void run() {
        JuegoParejas act = game;
        // Takes 50 points but never goes below zero: 30 becomes 0 and 120 becomes 70.
        if (act.score - 50 < 0) {
            act.score = 0;
        } else {
            act.score -= 50;
        }
        act.pointsText.setText(String.valueOf(act.score));
        ViewAnimatorTransitions.flipToNext(this.cardA, 1, null);
        ViewAnimatorTransitions.flipToNext(this.cardB, 1, null);
        // Only the first-card index is reset here; comboCount stays at 2 until
        // ReenableCardsRunnable runs, keeping taps blocked.
        this.game.attemptCount = 0;
    }
}
