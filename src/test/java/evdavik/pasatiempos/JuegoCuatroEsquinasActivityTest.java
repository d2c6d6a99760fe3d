/*
 * Plays the four-corners board from the menu, where tapping the four same-coloured corners of a
 * rectangle scores 10 points for each cell it covers. The board's colours are random, so the tests
 * set the cell tags themselves before tapping. They check the points shown, that a set of cells
 * forming no rectangle scores nothing, that a second tap deselects a cell, the result and coins
 * stored after the timeout, and the rectangle spanning the whole board.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoCuatroEsquinasActivityTest {

    static ImageView cell(JuegoCuatroEsquinasActivity game, int row, int col) {
        // The view id is the row and column written one after the other: row 1, column 2 is 12,
        // and row 10, column 1 is 101, unlike row 1, column 1, which is 11.
        return game.findViewById(Integer.parseInt("" + row + col));
    }

    static void tap(JuegoCuatroEsquinasActivity game, int row, int col) {
        cell(game, row, col).performClick();
    }

    @Test
    public void rectangleScoresWrongSetGivesNothingAndTheTimeoutStoresTheScore() {
        JuegoCuatroEsquinasActivity game = MenuSteps.openFromMenu(8, JuegoCuatroEsquinasActivity.class);
        MenuSteps.play(game);
        // The board panel holds 200 child views.
        assertEquals(200, ((android.view.ViewGroup) game.findViewById(R.id.rlPanelDeJuego)).getChildCount());

        // the board's colours are random and may hold no one-colour rectangle: the corners of rows
        // 1-9 and columns 2-9 get one colour
        int[][] corners = {{1, 2}, {9, 9}, {1, 9}, {9, 2}};
        // The tag holds the cell's colour, so setting it before the taps makes the four corners
        // match.
        for (int[] c : corners) cell(game, c[0], c[1]).setTag(1);
        for (int[] c : corners) tap(game, c[0], c[1]);
        MenuSteps.idle(200);
        // 9 rows * 8 columns * 10
        assertEquals("720", ((TextView) game.findViewById(R.id.txtPuntosValue)).getText().toString());
        assertEquals("720", ((TextView) game.findViewById(R.id.tvPunt)).getText().toString());

        // four cells that are no rectangle
        tap(game, 1, 1);
        tap(game, 1, 2);
        tap(game, 2, 1);
        tap(game, 3, 3);
        MenuSteps.idle(200);
        // tvPunt shows the points of the last set, 0, while the running score stays at 720.
        assertEquals("0", ((TextView) game.findViewById(R.id.tvPunt)).getText().toString());
        assertEquals(720, game.score);

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        // 90 s of play plus 4 s for the closing screens.
        MenuSteps.idle(90_000 + 4000);
        assertEquals("720", GameDataStore.getGameInfo(game, "cuatro_esquinas").wins);
        // a coin per 35 points: 20.6 rounds to 21
        assertEquals(21, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertNotEquals(View.VISIBLE, game.findViewById(R.id.rlTiempoTerminado).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
        // After the end, the difficulty controls are shown again for a new game.
        assertEquals(View.VISIBLE, game.findViewById(R.id.startGameDificultyControls).getVisibility());
    }

    @Test
    public void selectedCellIsDeselectedRowTenIsReadRightAndTheWholeBoardScores1000() {
        JuegoCuatroEsquinasActivity game = MenuSteps.openFromMenu(8, JuegoCuatroEsquinasActivity.class);
        MenuSteps.play(game);
        for (int[] corner : new int[][]{{1, 1}, {1, 10}, {10, 1}, {10, 10}})
            cell(game, corner[0], corner[1]).setTag(3);
        // Gives this cell a colour unlike the corners', so its taps test only selecting and
        // deselecting.
        cell(game, 2, 10).setTag(4);

        // a tap on a selected cell takes it out of the selection
        tap(game, 2, 10);
        assertTrue(cell(game, 2, 10).isSelected());
        tap(game, 2, 10);
        assertFalse(cell(game, 2, 10).isSelected());

        tap(game, 10, 10);
        tap(game, 1, 1);
        tap(game, 10, 1);
        tap(game, 1, 10);
        MenuSteps.idle(200);
        // The whole 10 × 10 board at 10 per cell gives 1000, and the tapped cells are deselected
        // after scoring.
        assertEquals(1000, game.score);
        assertFalse(cell(game, 1, 1).isSelected());
    }
}
