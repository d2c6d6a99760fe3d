/*
 * Sets up a new tic-tac-toe game after the time bar's slide-in ends. It empties the nine cells,
 * fades the game screen in and starts the game clock with a time-out handler.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import java.util.ArrayList;

import app.ui.AnimationHelper;
import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

/**
 * Runs once the time bar has slid in: empties the board, shows the game screen and starts the
 * two-minute clock. A game whose clock runs out is a draw.
 */
public class SlideInAnimationListener implements AnimationHelper.AnimationCallback {
    public final Juego3EnRaya game;

    public SlideInAnimationListener(Juego3EnRaya game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd() {
        // The cells are found by the tags "celda0" to "celda8". Each is emptied both on screen and
        // in the fresh boardCells list, and gets a MarkClickListener that knows its index.
        game.boardCells = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            game.boardCells.add("");
            TextView cellView = game.boardContainer.findViewWithTag("celda" + i);
            cellView.setText("");
            cellView.setOnClickListener(new MarkClickListener(game, i));
        }
        game.markCount = 0;
        game.winnerLayout.setVisibility(View.INVISIBLE);

        game.gameScreen.setVisibility(View.VISIBLE);
        game.animator.playAnimation(game.gameScreen, 1200L, Techniques.FadeIn, null);

        // 120000 ms gives the two minutes; for a time-out the finish handler passes true to
        // showWinner.
        game.timerManager.startGameTimer(120000L, game.timerText, new CountdownTimerManager.TimerFinishListener() {
            @Override
            public void onFinished() {
                // A game left with the back button is not scored.
                if (!game.gameEnded && !game.isFinishing()) {
                    Juego3EnRaya.showWinner(game, true);
                }
            }
        });
    }
}
