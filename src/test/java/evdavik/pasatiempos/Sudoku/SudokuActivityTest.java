/*
 * Drives the Sudoku screen through touches on its board view and clicks on its digit buttons, then
 * reads the board's error state, the stored game info and the coin total. PUZZLE and SOLUTION are
 * 81-character strings in row-major order, with '0' marking an empty cell. tap turns a cell index
 * into the centre of that cell and press clicks the button tagged with a digit or "clear". fill
 * combines the two so that a test can complete the board correctly or with exactly one wrong
 * digit.
 */
package evdavik.pasatiempos.Sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.MenuSteps;
import evdavik.pasatiempos.SplashMenuSteps;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;
import sudokumodel.SudokuCell;

@RunWith(RobolectricTestRunner.class)
public class SudokuActivityTest {
    // the first easy puzzle of datadb (tools/datadb/sudokus.tsv) and its only solution
    static final String PUZZLE = "890206074406030200000040308750601003268003005931705480680050040005000000009002050";
    static final String SOLUTION = "893216574476538291512947368754681923268493715931725486687359142125874639349162857";

    static SudokuActivity open() {
        SudokuActivity game = SplashMenuSteps.openFromMenu(13, SudokuActivity.class);
        MenuSteps.play(game);
        return game;
    }

    static void tap(SudokuActivity game, int index) {
        // The board is treated as square, with its width split into nine columns. For example, a
        // width of 900 gives cells of 100, so index 10 (row 1, column 1) is tapped at (150, 150).
        float cell = game.boardView.getWidth() / 9f;
        // Only ACTION_DOWN is sent, with no ACTION_UP, so these tests rely on the view selecting
        // the cell on the down event.
        game.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                index % 9 * cell + cell / 2, index / 9 * cell + cell / 2, 0));
    }

    static void press(SudokuActivity game, String tag) {
        game.findViewById(R.id.llBotones).findViewWithTag(tag).performClick();
    }

    /** Writes the solution into every empty cell; the cell at wrongAt (if any) gets another digit. */
    static void fill(SudokuActivity game, int wrongAt) {
        for (int i = 0; i < 81; i++) {
            // Only empty cells are written. The given cells keep their digits.
            if (PUZZLE.charAt(i) != '0') continue;
            int digit = SOLUTION.charAt(i) - '0';
            tap(game, i);
            // digit % 9 + 1 always gives a different digit in 1..9: 9 becomes 1 and 4 becomes 5. A
            // wrongAt of -1 matches no index, so the board ends up solved.
            press(game, String.valueOf(i == wrongAt ? digit % 9 + 1 : digit));
        }
    }

    @Test
    public void solvedPuzzleIsAWinWithTheTimeStoredAndCoinsAdded() {
        SudokuActivity game = open();
        int coinsBefore = GameDataStore.getMonMaxScore(game);
        // Sudoku hides txtTiempo and rlPuntos and shows its chronometer in their row
        assertTrue(game.chronometer.isShown() && game.findViewById(R.id.btnPause).isShown());
        fill(game, -1);
        // Five seconds of looper time lets the delayed end-of-game step run before the result is
        // checked.
        SplashMenuSteps.idle(5000);
        // the clock goes with the board and PAUSA with the time bar, off the result
        assertFalse(game.chronometer.isShown() || game.findViewById(R.id.btnPause).isShown());
        assertNotNull(GameDataStore.getGameInfo(game, "sudoku_facil"));
        // Solving this easy puzzle must add exactly 150 coins to the stored total.
        assertEquals(150, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
    }

    @Test
    public void oneWrongDigitShowsOneErrorAndGivesNoReward() {
        SudokuActivity game = open();
        int coinsBefore = GameDataStore.getMonMaxScore(game);
        // Only the first empty cell gets the wrong digit, so the finished board holds exactly one
        // error.
        fill(game, PUZZLE.indexOf('0'));
        assertTrue(game.boardView.corregirErrores);
        assertEquals(1, game.boardView.numErrores);
        assertEquals(View.GONE, game.findViewById(R.id.llBotones).getVisibility());
        // In the failed case the result only follows this continue tap on the final screen.
        game.findViewById(R.id.btnContinuarFinalJuego).performClick();
        SplashMenuSteps.idle(5000);
        assertEquals(coinsBefore, GameDataStore.getMonMaxScore(game));
        assertNull(GameDataStore.getGameInfo(game, "sudoku_facil"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
    }

    @Test
    public void digitsTurnIntoNotesAndClear() {
        SudokuActivity game = open();
        int empty = PUZZLE.indexOf('0');
        tap(game, empty);
        SudokuCell cell = game.boardView.getSelectedCell();
        // Trace of the note rules: 3 sets the value. Then 7 on a cell that holds 3 moves both
        // digits into notes "3,7" and clears the value. Pressing 5 twice adds the note and removes
        // it again. Pressing 7 again leaves a single note, which becomes the value 3 again with no
        // notes.
        press(game, "3");
        assertEquals(3, cell.value);
        press(game, "7");
        assertEquals(0, cell.value);
        assertEquals("3,7", cell.candidates.asText());
        press(game, "5");
        press(game, "5");
        assertEquals("3,7", cell.candidates.asText());
        press(game, "7");
        assertEquals(3, cell.value);
        assertEquals("-", cell.candidates.asText());
        press(game, "clear");
        assertEquals(0, cell.value);

        // a given digit stays, and takes no notes
        tap(game, 0);
        // Index 0 holds the given 8 in PUZZLE, so pressing 1 there changes neither the value nor
        // the notes.
        press(game, "1");
        assertEquals(8, game.boardView.getSelectedCell().value);
        assertEquals("-", game.boardView.getSelectedCell().candidates.asText());
    }
}
