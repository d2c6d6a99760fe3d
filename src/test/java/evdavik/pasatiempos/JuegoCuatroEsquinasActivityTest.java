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
        return game.findViewById(Integer.parseInt("" + row + col));
    }

    static void tap(JuegoCuatroEsquinasActivity game, int row, int col) {
        cell(game, row, col).performClick();
    }

    static int tag(JuegoCuatroEsquinasActivity game, int row, int col) {
        return (Integer) cell(game, row, col).getTag();
    }

    @Test
    public void rectangleScoresWrongSetGivesNothingAndTheTimeoutStoresTheScore() {
        JuegoCuatroEsquinasActivity game = Games2Steps.openFromMenu(8, JuegoCuatroEsquinasActivity.class);
        Games2Steps.play(game);
        assertEquals(200, ((android.view.ViewGroup) game.findViewById(R.id.rlPanelDeJuego)).getChildCount());

        // the first rectangle (rows 1-9, columns 1-9) whose four corners share a colour
        int[] rect = null;
        for (int r1 = 1; r1 < 10 && rect == null; r1++)
            for (int c1 = 1; c1 < 10 && rect == null; c1++)
                for (int r2 = r1 + 1; r2 < 10 && rect == null; r2++)
                    for (int c2 = c1 + 1; c2 < 10 && rect == null; c2++)
                        if (tag(game, r1, c1) == tag(game, r1, c2) && tag(game, r1, c1) == tag(game, r2, c1)
                                && tag(game, r1, c1) == tag(game, r2, c2))
                            rect = new int[]{r1, c1, r2, c2};
        tap(game, rect[0], rect[1]);
        tap(game, rect[2], rect[3]);
        tap(game, rect[0], rect[3]);
        tap(game, rect[2], rect[1]);
        Games2Steps.idle(200);
        int points = (rect[2] - rect[0] + 1) * (rect[3] - rect[1] + 1) * 10;
        assertEquals(String.valueOf(points), ((TextView) game.findViewById(R.id.txtPuntosValue)).getText().toString());
        assertEquals(String.valueOf(points), ((TextView) game.findViewById(R.id.tvPunt)).getText().toString());

        // four cells that are no rectangle
        tap(game, 1, 1);
        tap(game, 1, 2);
        tap(game, 2, 1);
        tap(game, 3, 3);
        Games2Steps.idle(200);
        assertEquals("0", ((TextView) game.findViewById(R.id.tvPunt)).getText().toString());
        assertEquals(points, game.score);

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        Games2Steps.idle(90_000 + 4000);
        assertEquals(String.valueOf(points), GameDataStore.getGameInfo(game, "cuatro_esquinas").wins);
        assertEquals(Math.max(Math.round(points / 35.0), 15), GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertNotEquals(View.VISIBLE, game.findViewById(R.id.rlTiempoTerminado).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.startGameDificultyControls).getVisibility());
    }

    @Test
    public void selectedCellIsDeselectedRowTenIsReadRightAndTheWholeBoardScores1000() {
        JuegoCuatroEsquinasActivity game = Games2Steps.openFromMenu(8, JuegoCuatroEsquinasActivity.class);
        Games2Steps.play(game);
        for (int[] corner : new int[][]{{1, 1}, {1, 10}, {10, 1}, {10, 10}})
            cell(game, corner[0], corner[1]).setTag(3);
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
        Games2Steps.idle(200);
        assertEquals(1000, game.score);
        assertFalse(cell(game, 1, 1).isSelected());
    }
}
