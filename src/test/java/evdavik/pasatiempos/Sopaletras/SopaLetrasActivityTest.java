/*
 * Robolectric tests of the word search game on a fixed 480 by 800 dp screen. A board is started
 * from the menu and the test waits for the worker that makes it. Each word is found by scanning
 * the grid in eight directions, then selected with a finger drag between the centres of its first
 * and last letters. The tests check the score, the struck-out word, the record saved under the
 * level's key and the coins earned.
 */
package evdavik.pasatiempos.Sopaletras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;

import app.wordsearch.CharGrid;
import app.wordsearch.WordSearchViewModel;
import evdavik.pasatiempos.SplashMenuSteps;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.custom.LetterBoard;
import evdavik.pasatiempos.complementos.GameDataStore;
import model.PuzzleWord;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SopaLetrasActivityTest {

    /**
     * With chronometer true, the time-limited mode is chosen before "Jugar" is tapped.
     */
    static SopaLetrasActivity start(boolean chronometer) throws Exception {
        SopaLetrasActivity game = SplashMenuSteps.openFromMenu(0, SopaLetrasActivity.class);
        if (chronometer) game.findViewById(R.id.llTiempoLimitado).performClick();
        game.findViewById(R.id.btnJugar).performClick();
        // the board is made on a worker thread and handed over on the main thread: once a later
        // task of that worker has run, the board waits on the main thread
        CompletableFuture.runAsync(() -> { }, WordSearchViewModel.EXECUTOR).join();
        // Four seconds of frames let the handed-over board appear on screen.
        SplashMenuSteps.idle(4000);
        return game;
    }

    /** {startRow, startCol, endRow, endCol} of the word in the grid. */
    static int[] locate(CharGrid grid, String word) {
        // The eight row and column steps: across, down and both diagonals, each in both
        // directions.
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};
        for (int r = 0; r < grid.getRowCount(); r++)
            for (int c = 0; c < grid.getColumnCount(); c++)
                for (int[] s : steps) {
                    // k counts the letters that match along one direction, stopping at a mismatch
                    // or at the grid's edge.
                    int k = 0;
                    while (k < word.length() && r + k * s[0] >= 0 && c + k * s[1] >= 0 && r + k * s[0] < grid.getRowCount()
                            && c + k * s[1] < grid.getColumnCount() && grid.getCharAt(r + k * s[0], c + k * s[1]) == word.charAt(k))
                        k++;
                    // A full match returns the start and the end, which is start plus (length − 1)
                    // steps: a 4-letter word from (2, 3) with step {1, −1} ends at (5, 0). Null
                    // when the word is nowhere.
                    if (k == word.length())
                        return new int[]{r, c, r + (k - 1) * s[0], c + (k - 1) * s[1]};
                }
        return null;
    }

    /** A finger on the screen from the centre of one letter to the centre of another. */
    static void drag(SopaLetrasActivity game, int r1, int c1, int r2, int c2) {
        LetterBoard.LetterView letters = game.letterBoard.letterView;
        int[] at = new int[2];
        letters.getLocationInWindow(at);
        // gridWidth and gridHeight are the size of one cell; the window offset turns cell
        // positions into the window coordinates that dispatchTouchEvent expects.
        float w = letters.gridWidth, h = letters.gridHeight;
        // The centre of column c is at the left edge plus c·w + w/2: with w = 40, column 2 is 100
        // pixels in.
        float x1 = at[0] + c1 * w + w / 2, y1 = at[1] + r1 * h + h / 2, x2 = at[0] + c2 * w + w / 2, y2 = at[1] + r2 * h + h / 2;
        // Down at the first letter, a single move to the last, then up there, with event times 0,
        // 10 and 20.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Drags over every word, every second one from its last letter. */
    static void findAll(SopaLetrasActivity game) {
        // n alternates the drag direction, so half the words are selected from their last letter
        // back to their first.
        int n = 0;
        for (PuzzleWord word : game.viewModel.currentGrid.words) {
            int[] at = locate(game.viewModel.currentGrid.matrix, word.word);
            if (n++ % 2 == 0) drag(game, at[0], at[1], at[2], at[3]);
            else drag(game, at[2], at[3], at[0], at[1]);
            // Each word must be marked found right after its drag.
            assertTrue(word.word, word.found);
        }
    }

    @Test
    public void findingAllWordsOfAnEasyBoardEndsTheGameWithItsScore() throws Exception {
        SopaLetrasActivity game = start(false);
        // one placement pass: a word that finds no place is left out
        int words = game.viewModel.currentGrid.words.size();
        // An easy board holds at most 9 words.
        assertTrue(words > 0 && words <= 9);
        for (PuzzleWord word : game.viewModel.currentGrid.words)
            assertNotNull(word.word, locate(game.viewModel.currentGrid.matrix, word.word));

        // two letters spell no word of the list
        drag(game, 0, 0, 0, 1);
        // A wrong selection gives no points and leaves no streak drawn.
        assertEquals(0, game.score);
        assertTrue(game.letterBoard.streakView.streaks.isEmpty());

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        PuzzleWord first = game.viewModel.currentGrid.words.get(0);
        int[] at = locate(game.viewModel.currentGrid.matrix, first.word);
        drag(game, at[0], at[1], at[2], at[3]);
        assertTrue(first.found);
        // One word is worth 200 points.
        assertEquals("200", ((android.widget.TextView) game.findViewById(R.id.txtPuntosValue)).getText().toString());
        assertEquals(1, game.letterBoard.streakView.streaks.size());
        // The short idle lets the word's strike-through be applied before it is read.
        SplashMenuSteps.idle(100);
        // The first child of wordGrid is the first word of the list.
        assertTrue((((TextView) game.wordGrid.getChildAt(0)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(game.findViewById(R.id.txtTiempo).isShown() && game.findViewById(R.id.rlPuntos).isShown());

        findAll(game);
        // Every word is worth 200, so the final score is 200 times the word count.
        assertEquals(200 * words, game.score);
        SplashMenuSteps.idle(5000);
        // the clock and the points go with the board, off the result
        assertFalse(game.findViewById(R.id.txtTiempo).isShown() || game.findViewById(R.id.rlPuntos).isShown());
        assertEquals(String.valueOf(200 * words), GameDataStore.getGameInfo(game, "sopaletras_facil").wins);
        // Coins earned are the score divided by 15 and rounded: 7 words give 1400 / 15 ≈ 93.3, so
        // 93 coins.
        assertEquals(Math.round(200 * words / 15.), GameDataStore.getMonMaxScore(game) - coinsBefore);
    }

    @Test
    public void chronometerModeKeepsTheTimeOfTheFinishedBoard() throws Exception {
        SopaLetrasActivity game = start(true);
        // The time-limited mode saves its record under a key with "_tiempo" appended.
        assertEquals("sopaletras_facil_tiempo", game.gameKey);
        int coinsBefore = GameDataStore.getMonMaxScore(game);
        findAll(game);
        SplashMenuSteps.idle(5000);
        assertNotNull(GameDataStore.getGameInfo(game, "sopaletras_facil_tiempo"));
        // This mode pays 150 coins for the board.
        assertEquals(150, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertTrue(game.gameEnded);
    }
}
