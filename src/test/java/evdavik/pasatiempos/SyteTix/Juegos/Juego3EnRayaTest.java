/*
 * Tests the three-in-a-row duel between two saved players. TwoPlayerSteps selects the game at
 * index 0, opens the match screen and starts the game. Marks are placed by clicking cells tagged
 * "celda0" to "celda8" in row-major order. After the result, the looper is idled past the end
 * delay so the in-game final screen shows. Reopening the match screen from the same
 * SyteTixActivity then checks that the result was saved and is read back.
 */
package evdavik.pasatiempos.SyteTix.Juegos;

import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.chosen;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.idle;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.openMatch;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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
public class Juego3EnRayaTest {

    @Before
    public void setUp() {
        // This runs before every test, because Robolectric gives each test a fresh application.
        TwoPlayerSteps.setKeys();
    }

    static TextView cell(Juego3EnRaya game, int index) {
        // Index 0 is the top-left cell and index 2 the top-right cell.
        return game.boardContainer.findViewWithTag("celda" + index);
    }

    static void mark(Juego3EnRaya game, int... cells) {
        for (int index : cells) {
            cell(game, index).performClick();
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTopRowWinsAndTheResultIsSavedAndShownOnTheMatchScreen() {
        SyteTixActivity screen = chosen(0);
        Juego3EnRaya game = play(openMatch(screen), Juego3EnRaya.class);
        assertEquals(View.VISIBLE, game.timeBar.getVisibility());
        // The opening player is not fixed, so both sequences give player 1 cells 0, 1 and 2. When
        // player 1 opens, the fifth mark completes the row. When player 2 opens, player 2 takes 3,
        // 4 and 8 and the sixth mark completes the row.
        if (game.currentTurn == 1) {
            mark(game, 0, 3, 1, 4, 2);
        } else {
            mark(game, 3, 0, 4, 1, 8, 2);
        }
        assertEquals("X", cell(game, 2).getText().toString());
        // The "xxxx" placeholder in the resource is replaced by the winner's name.
        assertEquals(game.getString(R.string.jug_gano).replace("xxxx", "Ana"), game.winnerText.getText().toString());
        // taps after the end are ignored
        mark(game, 5);
        assertEquals("", cell(game, 5).getText().toString());

        idle(5000);
        assertEquals(View.VISIBLE, game.finalScreen.getVisibility());
        // Player 1's win count on the final screen becomes 1.
        assertEquals("1", game.player1Points.getText().toString());
        assertEquals(game.getString(R.string.partidas_jugadas).replace("xxxx", "1"), game.gamesPlayedText.getText().toString());
        // the loser makes the first mark of the next game
        assertEquals(2, game.currentTurn);

        PreviaJuegoActivity match = openMatch(screen);
        assertEquals(screen.getString(R.string.partidas_jugadas).replace("xxxx", "1"), text(match, R.id.txtJuegosJugados));
        assertEquals("1", text(match, R.id.txtPuntosPlayer1));
        assertEquals("0", text(match, R.id.txtPuntosPlayer2));
        assertEquals(screen.getString(R.string.porcentaje_victorias) + "100% - 0%", text(match, R.id.txtPorcentajeVictoria));
    }

    @Test
    public void aFullBoardWithoutALineIsADrawAndTheOtherPlayerOpensTheNextGame() {
        SyteTixActivity screen = chosen(0);
        Juego3EnRaya game = play(openMatch(screen), Juego3EnRaya.class);
        int opener = game.currentTurn;
        // opener: 0 2 3 7 8, other: 1 4 5 6
        mark(game, 0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertEquals(game.getString(R.string.empate), game.winnerText.getText().toString());
        idle(5000);
        // "1 - 100%" means one draw out of one game played.
        assertEquals(game.getString(R.string.partidas_empatadas).replace("xxxx", "1 - 100%"), game.drawsText.getText().toString());

        game.findViewById(R.id.btnReiniciar).performClick();
        idle(3000);
        // After a draw the next game is opened by the player who did not open this one.
        assertNotEquals(opener, game.currentTurn);
        assertEquals("", cell(game, 0).getText().toString());
        assertEquals(View.INVISIBLE, game.finalScreen.getVisibility());
        game.findViewById(R.id.btnSalir).performClick();
        assertTrue(game.isFinishing());

        PreviaJuegoActivity match = openMatch(screen);
        assertEquals(screen.getString(R.string.partidas_empatadas).replace("xxxx", "1 - 100%"), text(match, R.id.txtPartidasEmpatadas));
        assertEquals("0", text(match, R.id.txtPuntosPlayer1));
    }

    @Test
    public void runningOutOfTheTwoMinutesIsADraw() {
        SyteTixActivity screen = chosen(0);
        Juego3EnRaya game = play(openMatch(screen), Juego3EnRaya.class);
        mark(game, 4);
        // At 110 s of game time there is still no result. By 122 s the time bar has run out and
        // the game is shown as a draw.
        idle(110000);
        assertEquals(View.INVISIBLE, game.winnerLayout.getVisibility());
        idle(12000);
        assertEquals(game.getString(R.string.empate), game.winnerText.getText().toString());
        idle(5000);
        // A timeout draw is counted in the duel like a full-board draw.
        assertEquals(1, game.duel.firstScore.draws);
        assertEquals(game.getString(R.string.partidas_jugadas).replace("xxxx", "1"), game.gamesPlayedText.getText().toString());
    }
}
