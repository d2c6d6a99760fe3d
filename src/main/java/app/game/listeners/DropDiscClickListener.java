/*
 * Drops the current player's disc into the column named by the button's tag, then scans the 6 by 7
 * grid for four in a row. A line found sets the start cell and step fields on the game. From
 * these, four ImageViews are gathered and handed to WinningDiscRunnable at staggered delays, and
 * the last of those calls showResult(false). A full board with no line calls showResult(true) at
 * once; otherwise the turn passes to the other player.
 */
package app.game.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import evdavik.pasatiempos.SyteTix.Juegos.Juego4EnLinea;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.List;

 public class DropDiscClickListener implements View.OnClickListener {
    public final Button button;
    public final Juego4EnLinea game;

    public DropDiscClickListener(Juego4EnLinea game, Button button) {
        this.game = game;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        int row, countNodes;
        boolean isFinished = false;

        if (!game.gameEnded) {

            // Tags look like "btn3"; stripping "btn" leaves the column index 3.
            int targetColumn = Integer.parseInt(button.getTag().toString().replace("btn",""));

            // column already full
            if (game.freeCells[targetColumn] == 0) {
                return;
            }

            // freeCells holds the free cells left in a column, and row 0 is the top, so the
            // disc lands at height - 1; with 6 free it goes to row 5. It is written before the
            // scan so the new disc counts.
            game.grid[game.freeCells[targetColumn] - 1][targetColumn] = game.currentPlayer;

            row = game.freeCells[targetColumn] - 1;
            ImageView disc = game.imageViews[row][targetColumn];
            // The disc is placed at y = -(height + row * height + 15), above its parent's top
            // edge, then animated back to translation 0 with a bounce. With height 80 in row 2, y
            // starts at -(80 + 160 + 15) = -255.
            int targetRow = row * disc.getHeight();

            disc.setY(-(disc.getHeight() + targetRow + 15));
            disc.setImageResource(game.currentPlayer == 1 ? R.drawable.cuatro_linea_player1_disc : R.drawable.cuatro_linea_player2_disc);
            disc.animate()
                    .translationY(0)
                    .setInterpolator(new BounceInterpolator())
                    .start();

            // This is decremented only after the cell index above was taken, so the next disc in
            // this column lands one row higher.
            game.freeCells[targetColumn]--;

            // boardFull starts true, and each scan clears it on any empty cell it visits. If it is
            // still true with no line found, the game ends through showResult(true).
            game.boardFull = true;
            game.scannedCellOwner = 0;

            // horizontal lines
            for (int r = 0; r < 6; r++) {
                // Columns 0 to 3 are the only starts whose c + 3 stays inside the 7 columns.
                for (int c = 0; c < 4; c++) {

                    if (game.grid[r][c] == 0) {
                        game.boardFull = false;
                    }

                    game.scannedCellOwner = game.grid[r][c];

                    // Empty cells are skipped so that four empty cells never count as a line.
                    if (game.scannedCellOwner == 0) continue;

                    if  (game.grid[r][c+1] == game.grid[r][c+2] &&
                            game.grid[r][c+2] == game.grid[r][c+3] &&
                            game.grid[r][c+3] == game.grid[r][c]) {

                        isFinished = true;
                        // lineStartRow takes the row index and lineStartColumn the column. lineRowStep and
                        // lineColumnStep are the row and column steps walked when collecting the line,
                        // here 0 and 1 along the row.
                        game.lineStartRow = r;
                        game.lineStartColumn = c;
                        game.lineColumnStep = 1;
                        game.lineRowStep = 0;

                        break;
                    }
                }
                if (isFinished) break;
            }

            // vertical lines
            if (!isFinished) {
                for (int c = 0; c < 7; c++) {
                    // Rows 0 to 2 are the only starts whose r + 3 stays inside the 6 rows. This
                    // loop also visits row 0 of every column for the boardFull check.
                    for (int r = 0; r < 3; r++) {

                        game.scannedCellOwner = game.grid[r][c];

                        if (game.scannedCellOwner == 0) {
                            game.boardFull = false;
                        }

                        if (game.scannedCellOwner == 0) continue;

                        if  (game.grid[r+1][c] == game.grid[r][c] &&
                                game.grid[r+2][c] == game.grid[r][c] &&
                                game.grid[r+3][c] == game.grid[r][c]) {

                            isFinished = true;
                            game.lineStartRow = r;
                            game.lineStartColumn = c;
                            game.lineColumnStep = 0;
                            game.lineRowStep = 1;

                            break;
                        }
                    }

                    if (isFinished) {
                        break;
                    }
                }
            }

            // rising diagonals
            if (!isFinished) {
                // The scan starts from rows 3 to 5 and walks up and to the right, so r - 3 and c +
                // 3 stay on the board.
                for (int r = 3; r < 6; r++) {
                    for (int c = 0; c < 4; c++) {

                        game.scannedCellOwner = game.grid[r][c];

                        if (game.scannedCellOwner == 0) {
                            game.boardFull = false;
                        }

                        if (game.scannedCellOwner == 0) continue;

                        if  (game.grid[r-1][c+1] == game.grid[r][c] &&
                                game.grid[r-2][c+2] == game.grid[r][c] &&
                                game.grid[r-3][c+3] == game.grid[r][c] ) {

                            isFinished = true;
                            game.lineStartRow = r;
                            game.lineStartColumn = c;
                            game.lineColumnStep = 1;
                            game.lineRowStep = -1;

                            break;
                        }
                    }

                    if (isFinished) {
                        break;
                    }
                }
            }

            // falling diagonals
            if (!isFinished)
            {
                // Here c indexes rows 3 to 5 and r indexes columns 3 to 6, and the check walks up
                // and to the left from that cell.
                for (int c = 3; c < 6; c++) {
                    for (int r = 3; r < 7; r++) {

                        game.scannedCellOwner = game.grid[c][r];

                        if (game.scannedCellOwner == 0) {
                            game.boardFull = false;
                        }

                        if (game.scannedCellOwner == 0) continue;

                        if  (game.grid[c-1][r-1] == game.grid[c][r] &&
                                game.grid[c-2][r-2] == game.grid[c][r] &&
                                game.grid[c-3][r-3] == game.grid[c][r] ) {

                            isFinished = true;
                            game.lineStartRow = c;
                            game.lineStartColumn = r;
                            game.lineColumnStep = -1;
                            game.lineRowStep = -1;
                            break;
                        }
                    }
                    if (isFinished) {
                        break;
                    }
                }
            }

            // ganador
            if (isFinished || game.boardFull) {
                // currentPlayer is not switched when the game ends, so WinningDiscRunnable still
                // sees the player who made the line.
                game.gameEnded = true;
            }
            else {
                if (game.currentPlayer == 1) {
                    game.currentPlayer = 2;
                }
                else {
                    game.currentPlayer = 1;
                }
                game.updatePlayerHighlight();
                return;
            }

            List<ImageView> discs = new ArrayList<ImageView>();

            for (int i = 0; i < 4; i++) {
                // This walks from the start cell by the chosen steps. For a vertical line starting
                // at row 1, column 4, it takes rows 1, 2, 3 and 4 of column 4.
                discs.add(game.imageViews[game.lineStartRow + (game.lineRowStep * i)][game.lineStartColumn + (game.lineColumnStep * i)]);
            }

            if (isFinished) {

                for (int i = 0; i < discs.size(); i++) {
                    ImageView d = discs.get(i);
                    countNodes = i;
                    // Delays are 200, 550, 900 and 1250 ms, so the winning discs light up one
                    // after another.
                    new Handler(Looper.getMainLooper()).postDelayed(new WinningDiscRunnable(game, d, countNodes),
                            (350 * countNodes) + 200);
                }

                return;

            }

            // This is reached only when no line was found, so boardFull is true here.
            game.showResult(game.boardFull);
        }
    }
}
