/*
 * Tests the four-in-a-row duel. drop clicks the button tagged "btn" plus the column, inside
 * gamePanel. grid[row][column] holds 0 for an empty slot or the number of the player (1 or 2)
 * whose disc is there, and row 5 is the bottom row, where a disc dropped into an empty column
 * lands. 3 - p gives the other player. DRAW and LAST_DISC_WINS are fixed 42-drop sequences that
 * fill the 6 by 7 board. They differ only in the order of their last two drops.
 */
package evdavik.pasatiempos.SyteTix.Juegos;

import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.chosen;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.idle;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.openMatch;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.SyteTix.PreviaJuegoActivity;
import evdavik.pasatiempos.SyteTix.SyteTixActivity;
import evdavik.pasatiempos.SyteTix.TwoPlayerSteps;

@RunWith(RobolectricTestRunner.class)
public class Juego4EnLineaTest {

    /** 42 drops, players taking turns, that fill the board without four in a line. */
    static final int[] DRAW = {4, 1, 6, 2, 1, 0, 1, 4, 4, 2, 4, 1, 3, 6, 3, 3, 1, 0, 4, 6, 6, 1, 2, 3, 2, 3, 2, 2, 6, 5, 5, 0, 5, 4, 6, 5, 5, 5, 0, 0, 3, 0};
    /** The same board, but the 42nd disc completes a line. */
    static final int[] LAST_DISC_WINS = {4, 1, 6, 2, 1, 0, 1, 4, 4, 2, 4, 1, 3, 6, 3, 3, 1, 0, 4, 6, 6, 1, 2, 3, 2, 3, 2, 2, 6, 5, 5, 0, 5, 4, 6, 5, 5, 5, 0, 0, 0, 3};

    @Before
    public void setUp() {
        TwoPlayerSteps.setKeys();
    }

    static void drop(Juego4EnLinea game, int... columns) {
        for (int column : columns) {
            game.gamePanel.findViewWithTag("btn" + column).performClick();
        }
    }

    static String name(Juego4EnLinea game, int player) {
        // Looks up a name by seat: firstScore belongs to player 1 and secondScore to player 2.
        return player == 1 ? game.duelo.firstScore.name : game.duelo.secondScore.name;
    }

    @Test
    public void fourDiscsInAColumnWinAndTheLoserOpensTheNextGame() {
        SyteTixActivity screen = chosen(2);
        Juego4EnLinea game = play(openMatch(screen), Juego4EnLinea.class);
        int opener = game.currentPlayer;
        // The opener's discs stack in column 0 at rows 5, 4, 3 and 2, while the other player's
        // discs go into column 1. The seventh drop completes four, so grid[2][0] holds the
        // opener's disc.
        drop(game, 0, 1, 0, 1, 0, 1, 0);
        assertEquals(opener, game.grid[2][0]);
        // the four discs light up one by one, then the banner names the winner
        idle(3000);
        int win = opener == 1 ? R.drawable.cuatro_linea_player1_disc_win : R.drawable.cuatro_linea_player2_disc_win;
        for (int row = 2; row < 6; row++) {
            // getCreatedFromResId shows which drawable resource each image was loaded from, which
            // tells the highlighted winning disc from a plain one.
            assertEquals(win, shadowOf(game.imageViews[row][0].getDrawable()).getCreatedFromResId());
        }
        assertEquals(game.getString(R.string.jug_gano).replace("xxxx", name(game, opener)), game.winnerText.getText().toString());
        idle(5000);
        assertEquals(View.VISIBLE, game.finalScreen.getVisibility());
        // The loser opens the next game.
        assertEquals(3 - opener, game.currentPlayer);

        PreviaJuegoActivity match = openMatch(screen);
        assertEquals(screen.getString(R.string.partidas_jugadas).replace("xxxx", "1"),
                ((TextView) match.findViewById(R.id.txtJuegosJugados)).getText().toString());
        assertEquals(opener == 1 ? "1" : "0", ((TextView) match.findViewById(R.id.txtPuntosPlayer1)).getText().toString());
        assertEquals(opener == 2 ? "1" : "0", ((TextView) match.findViewById(R.id.txtPuntosPlayer2)).getText().toString());

        game.findViewById(R.id.btnReiniciar).performClick();
        idle(2000);
        assertEquals(0, game.grid[5][0]);
        drop(game, 3);
        // The first disc of the new game belongs to the previous loser and falls to the bottom row
        // of the cleared grid.
        assertEquals(3 - opener, game.grid[5][3]);
        game.findViewById(R.id.btnSalir).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aFullBoardWithoutALineIsADraw() {
        SyteTixActivity screen = chosen(2);
        Juego4EnLinea game = play(openMatch(screen), Juego4EnLinea.class);
        // All 42 slots are filled, so the game ends as a draw.
        drop(game, DRAW);
        assertEquals(game.getString(R.string.empate), game.winnerText.getText().toString());
        idle(5000);
        assertEquals(1, game.duelo.firstScore.draws);
        assertEquals(game.getString(R.string.partidas_empatadas).replace("xxxx", "1 - 100%"), game.drawsText.getText().toString());
    }

    @Test
    public void aLineMadeByTheLastDiscOfAFullBoardIsAWin() {
        SyteTixActivity screen = chosen(2);
        Juego4EnLinea game = play(openMatch(screen), Juego4EnLinea.class);
        // The 42nd drop is an even-numbered turn in the alternation, so it belongs to the player
        // who did not open.
        int second = 3 - game.currentPlayer;
        drop(game, LAST_DISC_WINS);
        idle(3000);
        assertEquals(game.getString(R.string.jug_gano).replace("xxxx", name(game, second)), game.winnerText.getText().toString());
        idle(5000);
        // A line completed by the disc that fills the board counts as a win, not a draw.
        assertEquals(0, game.duelo.firstScore.draws);
        assertEquals(1, second == 1 ? game.duelo.firstScore.wins : game.duelo.secondScore.wins);
    }
}
