/*
 * Starts a connect-four match with the player the draw picked: the drawn number sets both the
 * current and the opening player, and then the board is reset.
 */
package app.game.listeners;

import evdavik.pasatiempos.SyteTix.Juegos.Juego4EnLinea;

import app.ui.PlayerDrawDialog;

// Listener for the draw of who drops the first disc
public class DuelCallback implements PlayerDrawDialog.DrawListener {
    public final Juego4EnLinea game;

    public DuelCallback(Juego4EnLinea game) {
        this.game = game;
    }

    @Override
    public void onDrawn(int number) {
        // Any number other than 1 gives the first move to player 2; showResult reads
        // openingPlayer to pick the opener after a tie.
        game.currentPlayer = (number == 1) ? 1 : 2;
        game.openingPlayer = game.currentPlayer;
        // updatePlayerHighlight reads currentPlayer, so it runs after that field is set.
        game.updatePlayerHighlight();
        Juego4EnLinea.resetBoard(game);
    }
}
