/*
 * Clears the connect-four board for a new game when the restart view is tapped.
 */
package app.game.listeners;

import android.view.View;

import evdavik.pasatiempos.SyteTix.Juegos.Juego4EnLinea;

// Listener for restart click in connect four
public class RestartClickListener implements View.OnClickListener {
    /**
     * The game whose board is reset.
     */
    public final Juego4EnLinea game;

    public RestartClickListener(Juego4EnLinea game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // showResult has already chosen who opens the next game.
        Juego4EnLinea.resetBoard(game);
    }
}
