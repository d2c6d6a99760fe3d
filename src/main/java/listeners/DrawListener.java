/*
 * Receives the result of the player draw in tic-tac-toe and uses it to set whose turn is first.
 */
package listeners;

import app.ui.PlayerDrawDialog;
import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

// Listener for the draw of who makes the first mark
public class DrawListener implements PlayerDrawDialog.DrawListener {
    public final Juego3EnRaya game;

    public DrawListener(Juego3EnRaya game) {
        this.game = game;
    }

    @Override
    public void onDrawn(int number) {
        // Only the number 1 gives the first player the turn; any other number gives it to the
        // second.
        game.currentTurn = (number == 1) ? 1 : 2;
        game.updateTurnPlayer();
        // The time bar starts only after the turn is set, so the clock counts for the right
        // player.
        Juego3EnRaya.showTimeBar(game);
    }
}
