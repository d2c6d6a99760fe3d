/*
 * Tests the pairs duel. cardViews holds 30 cards and cardNames holds their names in the same
 * order, with 15 distinct names so that each name appears exactly twice. The test first makes a
 * deliberate miss to pass the turn. It then matches every pair by scanning the names, checks that
 * the turn never changes while matches continue, and checks the final score, the winner banner and
 * the saved result on the match screen.
 */
package evdavik.pasatiempos.SyteTix.Juegos;

import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.chosen;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.idle;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.openMatch;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.play;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.SyteTix.PreviaJuegoActivity;
import evdavik.pasatiempos.SyteTix.SyteTixActivity;
import evdavik.pasatiempos.SyteTix.TwoPlayerSteps;

@RunWith(RobolectricTestRunner.class)
public class JuegoParejas2JugadoresTest {

    @Before
    public void setUp() {
        TwoPlayerSteps.setKeys();
    }

    /**
     * Two clicks make one turn's pick.
     */
    static void tap(JuegoParejas2Jugadores game, int first, int second) {
        game.cardViews.get(first).performClick();
        game.cardViews.get(second).performClick();
    }

    @Test
    public void aMissPassesTheTurnAndMatchingAllPairsEndsWithAWinner() {
        SyteTixActivity screen = chosen(1);
        JuegoParejas2Jugadores game = play(openMatch(screen), JuegoParejas2Jugadores.class);
        assertEquals(30, game.cardViews.size());
        assertEquals(15, new HashSet<>(game.cardNames).size());

        int opener = game.currentPlayer;
        // This picks a card that cannot match card 0. Card 1 is used unless it is card 0's pair,
        // and then card 2 is used, which cannot be a second pair of card 0 because each name
        // appears only twice.
        int other = game.cardNames.get(1).equals(game.cardNames.get(0)) ? 2 : 1;
        tap(game, 0, other);
        // 1200 ms lets the unmatched cards turn back and the turn pass before the player is read.
        idle(1200);
        int player = game.currentPlayer;
        assertEquals(3 - opener, player);

        // a match gives the player the pair and the turn stays
        for (int i = 0; i < 30; i++) {
            // With j > i each pair is found only once, so this makes exactly 15 matching picks.
            for (int j = i + 1; j < 30; j++) {
                if (game.cardNames.get(i).equals(game.cardNames.get(j))) {
                    tap(game, i, j);
                    idle(100);
                    assertEquals(player, game.currentPlayer);
                }
            }
        }
        TextView pairs = player == 1 ? game.txtPuntosJug1 : game.txtPuntosJug2;
        // The player who took the turn after the miss matches all 15 pairs.
        assertEquals("15", pairs.getText().toString());
        String winner = player == 1 ? game.duelData.firstScore.name : game.duelData.secondScore.name;
        assertEquals(game.getString(R.string.jug_gano).replace("xxxx", winner), game.txtGanador.getText().toString());

        idle(5000);
        assertEquals(View.VISIBLE, game.finalScreen.getVisibility());
        PreviaJuegoActivity match = openMatch(screen);
        assertEquals(screen.getString(R.string.partidas_jugadas).replace("xxxx", "1"),
                ((TextView) match.findViewById(R.id.txtJuegosJugados)).getText().toString());
        assertEquals(player == 1 ? "1" : "0", ((TextView) match.findViewById(R.id.txtPuntosPlayer1)).getText().toString());
        assertEquals(player == 2 ? "1" : "0", ((TextView) match.findViewById(R.id.txtPuntosPlayer2)).getText().toString());
    }
}
