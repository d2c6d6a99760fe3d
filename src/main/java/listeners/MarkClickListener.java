/*
 * Handles taps on the cells of a tic-tac-toe board. It marks an empty cell for the player on turn,
 * colours the mark by player and counts it. After each mark it checks for a win, a full board or a
 * change of turn.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;

/**
 * A tap on cell 0 to 8 of the board (row by row). An empty cell gets the mark of the player on
 * turn: "X" for the first player, "O" for the second. Three in a line wins, nine marks without
 * a line is a draw, otherwise the turn passes.
 */
public class MarkClickListener implements View.OnClickListener {
    public final Juego3EnRaya game;
    public final int cell;

    public MarkClickListener(Juego3EnRaya game, int cell) {
        this.game = game;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // Taps after the game has ended and taps on a cell that is already marked change nothing.
        if (game.gameEnded || !game.boardCells.get(cell).equals("")) {
            return;
        }
        String mark = game.currentTurn == 1 ? "X" : "O";
        game.boardCells.set(cell, mark);
        TextView cellView = (TextView) v;
        cellView.setText(mark);
        cellView.setTextColor(game.getResources().getColor(game.currentTurn == 1 ? R.color.colorAccent : R.color.rojoOscuro));
        // The count reaches 9 only when every cell is marked, which is how a draw is found.
        game.markCount++;

        // showWinner reads the winner from currentTurn, so the turn switches only when the game
        // goes on.
        if (Juego3EnRaya.checkWin(game, mark)) {
            // The game clock is cancelled before the result shows, so it cannot run out over the
            // end screen.
            game.timerManager.gameTimer.cancel();
            Juego3EnRaya.showWinner(game, false);
        } else if (game.markCount == 9) {
            game.timerManager.gameTimer.cancel();
            Juego3EnRaya.showWinner(game, true);
        } else {
            Juego3EnRaya.switchTurn(game);
        }
    }
}
