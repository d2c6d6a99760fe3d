/*
 * Plays the hidden-cell grid game in JuegoPanelOculto, opened through MenuSteps. A cell's view id
 * is its row digit followed by its column digit, so row 3, column 5 is id 35, and answerCells
 * lists the hidden cells as the same two-digit strings. cell and color read a cell's text and its
 * ColorDrawable background. The first test checks the help dialog, the neighbour counts, a win and
 * a loss with their records and awards. The second checks that a new round's timer replaces the
 * old one.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoPanelOcultoTest {

    static TextView cell(JuegoPanelOculto game, int row, int col) {
        // Joins the two digits as text, so it works only for single-digit rows and columns, as on
        // this 8 by 8 board.
        return game.findViewById(Integer.parseInt("" + row + col));
    }

    static int color(TextView cell) {
        // The cast fails if a cell's background is not a ColorDrawable.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void easyBoardIsWonByTappingEverySafeCellAndLostOnAHiddenOne() {
        JuegoPanelOculto game = MenuSteps.openFromMenu(7, JuegoPanelOculto.class);
        // the help shows ten illustrated steps
        game.findViewById(R.id.btnInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        for (int step = 1; step <= 10; step++)
            assertNotNull(((BitmapDrawable) ((ImageView) info.findViewById(Integer.parseInt("99" + step + "0"))).getDrawable()).getBitmap());
        // Id 99101 holds the tenth step's text.
        assertEquals(game.getString(R.string.poculto_info_txt10), ((TextView) info.findViewById(99101)).getText().toString());
        info.dismiss();

        MenuSteps.play(game);
        // The easy board hides 21 of the 64 cells.
        assertEquals(21, game.answerCells.size());

        // every cell shows how many of its neighbours are not hidden
        List<TextView> safe = new ArrayList<>();
        for (int r = 1; r <= 8; r++) {
            for (int c = 1; c <= 8; c++) {
                int free = 0;
                for (int dr = -1; dr <= 1; dr++)
                    for (int dc = -1; dc <= 1; dc++)
                        if ((dr != 0 || dc != 0) && r + dr >= 1 && r + dr <= 8 && c + dc >= 1 && c + dc <= 8
                                && !game.answerCells.contains("" + (r + dr) + (c + dc)))
                            free++;
                assertEquals("cell " + r + c, String.valueOf(free), cell(game, r, c).getText().toString());
                if (!game.answerCells.contains("" + r + c))
                    safe.add(cell(game, r, c));
            }
        }

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        int headBefore = GameDataStore.getPointsMaxScore(game);
        // Waiting 5 s before the taps makes the stored time about 5 s.
        MenuSteps.idle(5_000);
        for (TextView cell : safe) {
            cell.performClick();
            // Each safe tap turns its cell green at once.
            assertEquals(Color.GREEN, color(cell));
        }
        // every hidden cell next to a found one is crossed out
        for (String hidden : game.answerCells) {
            int r = hidden.charAt(0) - '0', c = hidden.charAt(1) - '0';
            boolean nextToSafe = false;
            for (TextView cell : safe) {
                int id = cell.getId();
                // The id splits back into row id / 10 and column id % 10; a hidden cell is next to
                // a safe one when both differ by at most 1.
                if (Math.abs(id / 10 - r) <= 1 && Math.abs(id % 10 - c) <= 1)
                    nextToSafe = true;
            }
            if (nextToSafe)
                assertEquals(hidden, "tachado", cell(game, r, c).getTag());
        }
        MenuSteps.idle(3000);
        long time = game.gameTime;
        // Allowed within 1 s of the 5 s wait, and stored as wins in milliseconds.
        assertEquals(5_000, time, 1000);
        assertEquals(String.valueOf(time), GameDataStore.getGameInfo(game, "panel_oculto_facil").wins);
        // 5 s is within the 40 s of easy: 150 coins and 150 / 20 = 7 head points, each in its own view
        assertEquals("+150", ((TextView) game.findViewById(R.id.txtMonedasGanados)).getText().toString());
        assertEquals("+7", ((TextView) game.findViewById(R.id.txtPtsCabezaGanados)).getText().toString());
        assertEquals(150, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertEquals(7, GameDataStore.getPointsMaxScore(game) - headBefore);

        // a new board, lost on its first tap of a hidden cell
        MenuSteps.play(game);
        // The new board has new hidden cells, so answerCells is read again after MenuSteps.play.
        String first = game.answerCells.get(0);
        game.findViewById(Integer.parseInt(first)).performClick();
        for (String hidden : game.answerCells)
            assertEquals(Color.RED, color(game.findViewById(Integer.parseInt(hidden))));
        MenuSteps.idle(3000);
        // A loss keeps the stored best time and the coins from the win, and writes nothing under
        // the medium key.
        assertEquals(String.valueOf(time), GameDataStore.getGameInfo(game, "panel_oculto_facil").wins);
        assertEquals("0", ((TextView) game.findViewById(R.id.txtMonedasGanados)).getText().toString());
        assertEquals(150, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertNull(GameDataStore.getGameInfo(game, "panel_oculto_medio"));
    }

    @Test
    public void aNewRoundStopsTheTimerOfTheRoundBefore() {
        JuegoPanelOculto game = MenuSteps.openFromMenu(7, JuegoPanelOculto.class);
        MenuSteps.play(game);
        // 200 s into the first round, short of its four minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        // a hidden cell ends the first round, and Jugar starts the second
        game.findViewById(Integer.parseInt(game.answerCells.get(0))).performClick();
        MenuSteps.idle(3000);
        MenuSteps.play(game);
        // four minutes after the first start only the second round's four minutes count
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // About 263 s after the first start, past that round's four minutes, timeExpired is still
        // false.
        assertFalse(game.timeExpired);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        // About 263 s after the second start its own limit has passed.
        assertTrue(game.timeExpired);
    }
}
