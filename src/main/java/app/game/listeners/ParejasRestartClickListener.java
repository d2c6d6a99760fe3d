/*
 * Restarts a two-player pairs game in place when its restart view is tapped.
 */
package app.game.listeners;

import android.view.View;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

// Listener for restart click
public class ParejasRestartClickListener implements View.OnClickListener {
    /**
     * The game to restart, fixed at construction.
     */
    public final JuegoParejas2Jugadores game;

    public ParejasRestartClickListener(JuegoParejas2Jugadores game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Restarts the pairs game in place through its static reset helper.
        JuegoParejas2Jugadores.resetGame(game);
    }
}
