/*
 * Handles a click on one card of the two-player pairs game and counts flips in the shared game
 * state. The first flip stores that card's tag index in matchedCount and locks the card. The
 * second flip compares the two cards' names. A match scores for the current player and may end the
 * round through RoundEndCallback. A mismatch posts HideCardsRunnable at 500 ms and EndTurnRunnable
 * at 1000 ms, which flip both cards again and pass the turn.
 */
package app.game.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ViewAnimator;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;
import evdavik.pasatiempos.R;

import app.ui.ViewAnimatorTransitions;

public class CardFlipClickListener implements View.OnClickListener {
    public final ViewAnimator animator;
    public final JuegoParejas2Jugadores game;

    public CardFlipClickListener(JuegoParejas2Jugadores game, ViewAnimator animator) {
        this.game = game;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {

        game.flippedCount++;

        // After a mismatch, flippedCount stays at 2 until EndTurnRunnable resets it, so clicks in
        // that window push it to 3 or more and are ignored.
        if (game.flippedCount < 3) {
            ViewAnimatorTransitions.flipToNext(animator, 1, null);

            int secondCard;

            if (game.flippedCount == 2) {
                // Tags hold each card's index into cardViews and cardNames, and matchedCount still
                // holds the first card's index. For example, tags 4 then 9 compare cardNames 4 and
                // 9.
                secondCard = Integer.parseInt(animator.getTag().toString());

                ViewAnimator viewAnim1 = game.cardViews.get(game.matchedCount);
                ViewAnimator viewAnim2 = game.cardViews.get(secondCard);

                final String str1 = game.cardNames.get(game.matchedCount);
                final String str2 = game.cardNames.get(secondCard);

                // Both cards stay locked on a match, so a found pair can't be flipped again; on a
                // mismatch, EndTurnRunnable unlocks them.
                viewAnim1.setClickable(false);
                viewAnim2.setClickable(false);
                if (str1.equals(str2)) {
                    game.playSound(1);
                    if (game.currentPlayer== 1) {
                        game.player1Score += 1;
                        game.txtPuntosJug1.setText(String.valueOf(game.player1Score));
                    } else {
                        game.player2Score += 1;
                        game.txtPuntosJug2.setText(String.valueOf(game.player2Score));
                    }

                    game.matchedCount = 0;
                    game.pairCount -= 1;
                    game.flippedCount = 0;

                    if (game.pairCount == 0) {

                        game.gameEnded = true;

                        // The else branch takes every score where player 1 is not strictly ahead.
                        if (game.player1Score > game.player2Score) {

                            game.txtGanador.setTextColor(game.getResources().getColor(R.color.colorAccent));
                            game.txtGanador.setText(game.getString(R.string.jug_gano).replace("xxxx", game.duelData.firstScore.name));
                            game.txtGanador.setBackgroundResource(R.drawable.customshape_fondo_player1);

                            game.duelData.firstScore.wins += 1;
                            game.duelData.secondScore.losses += 1;
                        } else {

                            game.txtGanador.setTextColor(game.getResources().getColor(R.color.rojoOscuro));
                            game.txtGanador.setText(game.getString(R.string.jug_gano).replace("xxxx", game.duelData.secondScore.name));
                            game.txtGanador.setBackgroundResource(R.drawable.customshape_fondo_player2);
                            game.duelData.firstScore.losses += 1;
                            game.duelData.secondScore.wins += 1;
                        }

                        game.winnerLayout.setVisibility(View.VISIBLE);
                        game.animationRunner.playAnimation(game.winnerLayout, 1000, Techniques.BounceIn, new RoundEndCallback(game));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new HideCardsRunnable(game, viewAnim1, viewAnim2), 500);
                    new Handler(Looper.getMainLooper()).postDelayed(new EndTurnRunnable(game, viewAnim1, viewAnim2), 1000);
                }
            } else {
                // Locking the first card keeps a second click on it from being counted as its own
                // pair.
                game.matchedCount = Integer.parseInt(animator.getTag().toString());
                animator.setClickable(false);
            }
        }
    }
}
