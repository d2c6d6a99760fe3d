/*
 * Plays the pairs game in JuegoParejas. startRound clicks Jugar and waits 1.5 s. tapPair taps the
 * first unmatched pair with equal cardNames and records both indexes in matched. tapMismatch taps
 * two unmatched cards with different names and waits 1.1 s until they turn back. The tests follow
 * the score through pairs, misses and streaks, then check the timeout record and the board that
 * follows a cleared one.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoParejasTest extends GameTestBase {

    /**
     * Indexes matched so far; JUnit makes a new instance for each test method, so each test starts
     * with an empty list.
     */
    private final List<Integer> matched = new ArrayList<>();

    /** Jugar, then the slide-in and the fade-in of the first board. */
    private JuegoParejas startRound() {
        JuegoParejas game = open(JuegoParejas.class);
        game.findViewById(R.id.btnJugar).performClick();
        idle(1500);
        return game;
    }

    private static void tap(JuegoParejas game, int card) {
        game.cardViews.get(card).performClick();
        // 50 ms after each tap lets the click's handling run before the next tap.
        idle(50);
    }

    /** Taps a pair not matched yet. */
    private void tapPair(JuegoParejas game) {
        for (int i = 0; i < game.cardNames.size(); i++) {
            for (int j = i + 1; j < game.cardNames.size(); j++) {
                if (!matched.contains(i) && game.cardNames.get(i).equals(game.cardNames.get(j))) {
                    matched.add(i);
                    matched.add(j);
                    tap(game, i);
                    tap(game, j);
                    return;
                }
            }
        }
        throw new AssertionError("no pair left");
    }

    /** Taps two different pictures, then waits until the cards are turned back and clickable. */
    private void tapMismatch(JuegoParejas game) {
        for (int i = 0; i < game.cardNames.size(); i++) {
            for (int j = i + 1; j < game.cardNames.size(); j++) {
                if (!matched.contains(i) && !matched.contains(j)
                        && !game.cardNames.get(i).equals(game.cardNames.get(j))) {
                    tap(game, i);
                    tap(game, j);
                    idle(1100);
                    return;
                }
            }
        }
        throw new AssertionError("no mismatch left");
    }

    @Test
    public void matchesAndAMissEndAtTheTimeoutWithTheScoreStored() {
        JuegoParejas game = startRound();
        assertEquals(6, game.cardViews.size());
        tapPair(game);
        // A first pair scores 100; a miss takes 50, leaving 50, and the next pair, after the
        // broken streak, adds 100 for 150.
        assertEquals(100, game.score);
        tapMismatch(game);
        assertEquals(50, game.score);
        tapPair(game);
        assertEquals(150, game.score);
        assertTrue(game.findViewById(R.id.txtTiempo).isShown() && game.findViewById(R.id.rlPuntos).isShown());

        // 62 s runs out the round's clock, and the further 3.5 s let the result screen and the
        // save finish.
        idle(62000);
        idle(3500);
        // the clock and the points go with the board, off the result
        assertFalse(game.findViewById(R.id.txtTiempo).isShown() || game.findViewById(R.id.rlPuntos).isShown());
        assertEquals("150", GameDataStore.getGameInfo(context, "parejas").wins);
        // A stored score of 150 gives 15 coins and 1 head point.
        assertEquals(15, GameDataStore.getMonMaxScore(context));
        assertEquals(1, GameDataStore.getPointsMaxScore(context));
    }

    @Test
    public void aStreakScoresItsLengthTimes100AndAClearedBoardGivesANewBoardAndClock() {
        JuegoParejas game = startRound();
        tapMismatch(game);
        // A miss at 0 keeps the score at 0.
        assertEquals(0, game.score);

        tapPair(game);
        tapPair(game);
        // Two pairs in a row score 100 + 200 and show COMBO x2.
        assertEquals(300, game.score);
        assertEquals("COMBO x2", ((TextView) game.findViewById(R.id.txtCombo)).getText().toString());
        idle(10000);
        tapPair(game);

        // After the 10 s wait the third pair still extends the streak for 300, and clearing the
        // board adds 200 more.
        assertEquals(100 + 200 + 300 + 200, game.score);
        assertEquals(1, game.difficultyLevel);
        // The cleared six-card board is followed by level 1 with eight cards and a restarted clock
        // showing 00:59.
        assertEquals(8, game.cardViews.size());
        assertEquals("00:59", ((TextView) game.findViewById(R.id.txtTiempo)).getText().toString());
    }
}
