/*
 * Plays the colour-flood game through its activity. The grid is 196 image views whose tags hold a
 * colour index, and tapping the colour button at that index recolours the region joined to the
 * top-left cell. region finds that region with its own breadth-first search, so the first test can
 * check every cell after a tap before playing to the end for the points and stored rewards. The
 * second test repaints the board so that each level is won in two taps, and checks the turns
 * carried from one level to the next up to level 15.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoCambioColorTest extends GameTestBase {

    /** Jugar, then the slide-in and the fade-in of the grid. */
    private JuegoCambioColor startGame() {
        JuegoCambioColor game = open(JuegoCambioColor.class);
        game.findViewById(R.id.btnJugar).performClick();
        idle(1500);
        return game;
    }

    private static String tag(JuegoCambioColor game, int cell) {
        return game.gridCells.get(cell).getTag().toString();
    }

    private static void tapColour(JuegoCambioColor game, String colour) {
        // The colour string is also the child index of its button, so "2" taps the third button.
        game.colorButtonsLayout.getChildAt(Integer.parseInt(colour)).performClick();
    }

    /** A colour other than the top-left cell's, out of red and green. */
    private static String otherColour(JuegoCambioColor game) {
        return tag(game, 0).equals("0") ? "1" : "0";
    }

    /** The cells joined to the top-left one through sides of its colour. */
    private static Set<Integer> region(JuegoCambioColor game) {
        Set<Integer> region = new HashSet<>();
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        todo.add(0);
        while (!todo.isEmpty()) {
            int cell = todo.poll();
            // add returns false for a cell already in the region, so a cell queued twice is
            // expanded only once.
            if (!region.add(cell)) continue;
            // Cells are numbered row by row on a grid 14 wide: cell 15 is row 1, column 1.
            int row = cell / 14, col = cell % 14;
            int[][] next = {{row - 1, col}, {row + 1, col}, {row, col - 1}, {row, col + 1}};
            for (int[] n : next) {
                if (n[0] >= 0 && n[0] < 14 && n[1] >= 0 && n[1] < 14
                        && tag(game, n[0] * 14 + n[1]).equals(tag(game, 0))) {
                    todo.add(n[0] * 14 + n[1]);
                }
            }
        }
        return region;
    }

    @Test
    public void colourTapsFloodTheTopLeftRegionUntilTheTurnsRunOut() {
        JuegoCambioColor game = startGame();
        assertEquals(196, game.gridCells.size());
        Set<Integer> region = region(game);
        List<String> before = new ArrayList<>();
        for (int i = 0; i < 196; i++) before.add(tag(game, i));
        String colour = otherColour(game);
        tapColour(game, colour);
        for (int i = 0; i < 196; i++) {
            // Cells of the old region take the tapped colour, and every other cell keeps the
            // colour saved in before.
            assertEquals("cell " + i, region.contains(i) ? colour : before.get(i), tag(game, i));
        }
        assertEquals(game.getString(R.string.turnos) + " 27", game.timerText.getText().toString());

        // The same colour again costs nothing.
        tapColour(game, colour);
        assertEquals(27, game.turnsLeft);

        while (!game.gameEnded) tapColour(game, otherColour(game));
        assertEquals(0, game.turnsLeft);
        int cells = 0;
        for (int i = 0; i < 196; i++) if (tag(game, i).equals(tag(game, 0))) cells++;
        // Points are 3 for each cell that shares the top-left colour anywhere on the grid, not
        // only in its joined region.
        assertEquals(3 * cells, game.points);
        assertEquals(View.VISIBLE, game.gameOverText.getVisibility());

        idle(4500);
        assertEquals(String.valueOf(3 * cells), GameDataStore.getGameInfo(context, "cambio_color").wins);
        // Coins are the points over 25, with at least 15: 300 points would give 12, so 15 are
        // stored.
        assertEquals(Math.max(15, Math.round(3 * cells / 25.0)), GameDataStore.getMonMaxScore(context));
        assertEquals(Math.max(1, Math.round(3 * cells / 500.0)), GameDataStore.getPointsMaxScore(context));
    }

    /** Paints a grid of red cells with the top-left one green and the last one pink. */
    private static void paint(JuegoCambioColor game) {
        for (ImageView cell : game.gridCells) cell.setTag("0");
        game.gridCells.get(0).setTag("1");
        game.gridCells.get(195).setTag("2");
    }

    @Test
    public void wonLevelsCarryTheTurnsOverAndFromLevel15TheGameStillEnds() {
        JuegoCambioColor game = startGame();
        for (int level = 1; level <= 13; level++) {
            paint(game);
            // Red joins every cell except the pink last one, so the next tap on pink floods the
            // whole grid and wins the level.
            tapColour(game, "0");
            int before = game.points;
            // The expected carry-over is the turns left before the winning tap, minus one while
            // matchCount is still 0.
            int turns = game.turnsLeft - (game.matchCount == 0 ? 1 : 0);
            tapColour(game, "2");
            assertEquals(level + 1, game.currentLevel);
            assertEquals(turns, game.matchCount);
            assertTrue(game.points >= before + turns * 50 + 250);
            // Each level leaves two turns fewer than the one before: 26 after level 1 and 2 after
            // level 13.
            assertEquals(28 - 2 * level, game.turnsLeft);
        }
        // Level 14 is won with its last turn, after the extra turns are spent.
        paint(game);
        assertEquals(2, game.turnsLeft);
        int extra = game.matchCount;
        String[] colours = {"0", "3", "4"};
        // The cycle 0, 3, 4 never repeats the previous colour and never uses pink, so each tap
        // costs a turn while the level stays unwon. The first taps spend the carried turns and the
        // last one takes a turn from turnsLeft.
        for (int tap = 0; tap < extra + 1; tap++) tapColour(game, colours[tap % 3]);
        assertEquals(1, game.turnsLeft);
        tapColour(game, "2");
        assertEquals(15, game.currentLevel);
        assertEquals(0, game.turnsLeft);
        assertEquals(0, game.matchCount);

        tapColour(game, otherColour(game));
        assertTrue(game.gameEnded);

        idle(4500);
        HashMap<String, Boolean> achievements = game.getGamesFromDB("logro_cambio_color_facil",
                "logro_cambio_color_medio", "logro_cambio_color_dificil");
        assertEquals(3, achievements.size());
        assertFalse(achievements.containsValue(false));
    }
}
