/*
 * Starts another game of the same duel when the restart view is tapped, by calling
 * Juego3EnRaya.showTimeBar for the game it was built with.
 */
package listeners;

import android.view.View;

import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

// Listener for restart click in tic-tac-toe
public class RestartClickListener implements View.OnClickListener {
    public final Juego3EnRaya game;

    public RestartClickListener(Juego3EnRaya game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // PointsDisplay has already given the first mark to the other player.
        Juego3EnRaya.showTimeBar(game);
    }
}
