/*
 * Runs 1000 ms after a mismatched pair, after HideCardsRunnable. It unlocks both cards, resets the
 * flip count so clicks register again, switches currentPlayer between 1 and 2, and refreshes the
 * highlight.
 */
package app.game.listeners;

import android.widget.ViewAnimator;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

public class EndTurnRunnable implements Runnable {
    public final ViewAnimator firstCard;
    public final ViewAnimator secondCard;
    public final JuegoParejas2Jugadores game;

    public EndTurnRunnable(JuegoParejas2Jugadores game, ViewAnimator firstCard, ViewAnimator secondCard) {
        this.game = game;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    public void run() {
        firstCard.setClickable(true);
        secondCard.setClickable(true);
        game.flippedCount = 0;
        game.currentPlayer = game.currentPlayer == 1 ? 2 : 1;
        game.highlightCurrentPlayer();
    }
}
