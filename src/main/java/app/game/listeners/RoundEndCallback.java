/*
 * Runs after the winner banner's bounce animation. It counts the played game, waits 2000 ms, fades
 * out the game screen over 700 ms, and then fills the final screen. That screen shows games
 * played, each player's wins and a colored win-percentage line. It also saves the duel data and
 * stores the returned id in duelData.number before fading in the result layouts.
 */
package app.game.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;
import evdavik.pasatiempos.R;

import app.ui.AnimationHelper;

// Callback for round end
public class RoundEndCallback implements AnimationHelper.AnimationCallback {
    public final JuegoParejas2Jugadores game;

    public RoundEndCallback(JuegoParejas2Jugadores game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd() {
        game.countPlayedGame();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                game.animationRunner.playAnimation(game.gameScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {

                        // The turn passes when the player on turn is strictly ahead, so the next
                        // round starts with the other player; with equal scores nothing changes.
                        if (game.player1Score > game.player2Score && game.currentPlayer == 1 ||
                                game.player2Score > game.player1Score && game.currentPlayer == 2) {
                            if (game.currentPlayer == 1) {
                                game.currentPlayer = 2;
                            } else {
                                game.currentPlayer = 1;
                            }
                            game.highlightCurrentPlayer();
                        }

                        // Games played are read from the first player's record only, as wins +
                        // draws + losses; 3 wins, 1 draw and 2 losses give 6.
                        int twGamesPlayed = game.duelData.firstScore.wins + game.duelData.firstScore.draws + game.duelData.firstScore.losses;
                        game.txtJuegosJugados.setText(game.getString(R.string.partidas_jugadas).replace("xxxx", String.valueOf(twGamesPlayed)));
                        game.txtPuntosPlayer1View.setText(String.valueOf(game.duelData.firstScore.wins));
                        game.txtPuntosPlayer2View.setText(String.valueOf(game.duelData.secondScore.wins));

                        // setText puts back the bare label before the two appends, so text from an
                        // earlier round does not pile up.
                        game.txtPorcentajeVictoria.setText(game.getString(R.string.porcentaje_victorias));

                        // Each player's wins are measured against the same games-played total, and
                        // each result is cast to int before "%" is appended.
                        int percentVictory1 = (int) PercentCalculator.calculate(game.duelData.firstScore.wins, twGamesPlayed, 100);
                        int percentVictory2 = (int) PercentCalculator.calculate(game.duelData.secondScore.wins, twGamesPlayed, 100);

                        String firstPercentText = new StringBuilder()
                                .append(percentVictory1)
                                .append("%")
                                .toString();

                        String secondPercentText = new StringBuilder()
                                .append(percentVictory2)
                                .append("%")
                                .toString();

                        // Each percentage gets its player's color over its full length, so the
                        // line reads: label, first percentage, " - ", second percentage.
                        Spannable p1Score = new SpannableString(firstPercentText);
                        p1Score.setSpan(new ForegroundColorSpan(game.getResources().getColor(R.color.colorAccent)), 0, firstPercentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        game.txtPorcentajeVictoria.append(p1Score);

                        game.txtPorcentajeVictoria.append(" - ");

                        Spannable p2Score = new SpannableString(secondPercentText);
                        p2Score.setSpan(new ForegroundColorSpan(game.getResources().getColor(R.color.rojoOscuro)), 0, secondPercentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        game.txtPorcentajeVictoria.append(p2Score);

                        // Saving happens after the win and loss counters were updated in
                        // CardFlipClickListener and shown above, so the stored record matches the
                        // screen.
                        int databaseId = game.saveDuelResult(game.duelData);
                        game.duelData.number = databaseId;

                        game.finalScreen.setVisibility(View.VISIBLE);
                        // winnerLayout is set invisible and then given a 100 ms fade-in, while
                        // gameFinishedLayout is shown and faded in over 1000 ms.
                        game.winnerLayout.setVisibility(View.INVISIBLE);
                        game.animationRunner.playAnimation(game.winnerLayout, 100, Techniques.FadeIn, null);
                        game.gameFinishedLayout.setVisibility(View.VISIBLE);
                        game.animationRunner.playAnimation(game.gameFinishedLayout, 1000, Techniques.FadeIn, null);

                    }
                });
            }
        }, 2000);
    }
}
