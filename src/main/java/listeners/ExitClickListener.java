/*
 * Click handler for the exit button in tic-tac-toe: it stops the game timer and then leaves the
 * screen the same way as the back key.
 */
package listeners;

import android.view.View;

import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

// Listener for exit click in tic-tac-toe
public class ExitClickListener implements View.OnClickListener {
    public final Juego3EnRaya game;

    public ExitClickListener(Juego3EnRaya game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The game clock must not run out after the screen is left.
        if (game.timerManager.gameTimer != null) {
            game.timerManager.gameTimer.cancel();
        }
        game.onBackPressed();
    }
}
