/*
 * Takes the number drawn in the player draw dialog: 1 gives player 1 the first turn and any other
 * value gives it to player 2. The highlight then updates and the game resets.
 */
package app.game.listeners;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

import app.ui.PlayerDrawDialog;

// Listener for player draw dialog
public class PlayerChoiceListener implements PlayerDrawDialog.DrawListener {
    public final JuegoParejas2Jugadores game;

    public PlayerChoiceListener(JuegoParejas2Jugadores game) {
        this.game = game;
    }

    @Override
    public void onDrawn(int number) {
        game.currentPlayer = (number == 1) ? 1 : 2;
        game.highlightCurrentPlayer();
        JuegoParejas2Jugadores.resetGame(game);
    }
}
