/*
 * Posted 500 ms after a mismatched second flip, it flips both cards' animators to their next view
 * and resets matchedCount to 0. Unlocking the cards and passing the turn are left to
 * EndTurnRunnable.
 */
package app.game.listeners;

import android.widget.ViewAnimator;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

import app.ui.ViewAnimatorTransitions;

public class HideCardsRunnable implements Runnable {
    public final ViewAnimator firstCard;
    public final ViewAnimator secondCard;
    public final JuegoParejas2Jugadores game;

    public HideCardsRunnable(JuegoParejas2Jugadores game, ViewAnimator firstCard, ViewAnimator secondCard) {
        this.game = game;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    public void run() {
        ViewAnimatorTransitions.flipToNext(firstCard, 1, null);
        ViewAnimatorTransitions.flipToNext(secondCard, 1, null);
        game.matchedCount = 0;
    }
}
