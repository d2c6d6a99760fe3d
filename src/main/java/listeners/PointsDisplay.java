/*
 * Runs the end-of-game steps of a tic-tac-toe duel. The game is counted at once, and two seconds
 * later the board fades out. Only when that fade ends are the turn switched, the totals written
 * and saved, and the final screen shown. All of it runs on the main thread, through a main-looper
 * Handler and animation callbacks, so the views are touched directly.
 */
package listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.game.listeners.PercentCalculator;
import app.ui.AnimationHelper;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

/**
 * Runs after the winner banner: counts the game, fades the board out, hands the first mark of
 * the next game to the other player, shows the duel's totals and saves them.
 */
public class PointsDisplay implements AnimationHelper.AnimationCallback {
    public final Juego3EnRaya game;
    public final boolean isDraw;

    public PointsDisplay(Juego3EnRaya game, boolean isDraw) {
        this.game = game;
        this.isDraw = isDraw;
    }

    @Override
    public void onAnimationEnd() {
        game.countPlayedGame();
        // The 2000 ms delay keeps the winner banner on screen before the board starts its 700 ms
        // fade.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                game.animator.playAnimation(game.gameScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // After a win the loser opens; after a full board the one who did not
                        // open the last game (the ninth mark is the opener's).
                        Juego3EnRaya.switchTurn(game);

                        // Every game is a win, draw or loss for the first player, so the first
                        // player's three counts add up to the games of the duel: 3 wins, 1 draw
                        // and 2 losses give 6.
                        int totalGames = game.duel.firstScore.wins + game.duel.firstScore.draws + game.duel.firstScore.losses;

                        game.drawsText.setVisibility(View.VISIBLE);
                        // The int cast drops any fraction of each percentage, so the shown figures
                        // need not add up to 100.
                        int percent = (int) PercentCalculator.percent(game.duel.firstScore.draws, totalGames, 100);
                        // The string resource holds the placeholder "xxxx", replaced here by the
                        // draw count and its percentage, such as "1 - 16%".
                        game.drawsText.setText(game.getString(R.string.partidas_empatadas).replace("xxxx", game.duel.firstScore.draws + " - " + percent + "%"));

                        game.gamesPlayedText.setText(game.getString(R.string.partidas_jugadas).replace("xxxx", String.valueOf(totalGames)));
                        game.player1Points.setText(String.valueOf(game.duel.firstScore.wins));
                        game.player2Points.setText(String.valueOf(game.duel.secondScore.wins));

                        // setText first resets the text to the bare label, so the percentages
                        // appended below never pile up from earlier games.
                        game.winPercentText.setText(game.getString(R.string.porcentaje_victorias));
                        String percent1 = (int) PercentCalculator.percent(game.duel.firstScore.wins, totalGames, 100) + "%";
                        String percent2 = (int) PercentCalculator.percent(game.duel.secondScore.wins, totalGames, 100) + "%";
                        Spannable p1Score = new SpannableString(percent1);
                        // Each percentage gets a colour span over its whole length, colorAccent
                        // for the first player and rojoOscuro for the second, and is appended
                        // after the label with " - " between them.
                        p1Score.setSpan(new ForegroundColorSpan(game.getResources().getColor(R.color.colorAccent)), 0, percent1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        game.winPercentText.append(p1Score);
                        game.winPercentText.append(" - ");
                        Spannable p2Score = new SpannableString(percent2);
                        p2Score.setSpan(new ForegroundColorSpan(game.getResources().getColor(R.color.rojoOscuro)), 0, percent2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        game.winPercentText.append(p2Score);

                        game.duel.number = game.saveDuelResult(game.duel);

                        game.finalScreen.setVisibility(View.VISIBLE);
                        // The winner layout is made invisible just before its fade-in starts; the
                        // finished-game layout then fades in over 1000 ms.
                        game.winnerLayout.setVisibility(View.INVISIBLE);
                        game.animator.playAnimation(game.winnerLayout, 100, Techniques.FadeIn, null);
                        game.gameFinishedLayout.setVisibility(View.VISIBLE);
                        game.animator.playAnimation(game.gameFinishedLayout, 1000, Techniques.FadeIn, null);
                    }
                });
            }
        }, 2000);
    }
}
