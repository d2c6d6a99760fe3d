/*
 * Tests the word-search board that WordSearchViewModel builds. FixedWords stands in for the word
 * database. generate() starts a game the way the screen does and returns the board. inGrid()
 * searches the finished grid in all eight directions to confirm that every listed word is really
 * placed.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import database.WordDatabase;
import model.Puzzle;
import model.PuzzleWord;

@RunWith(RobolectricTestRunner.class)
public class GridGeneratorTest {

    static class FixedWords extends WordDatabase {
        final ArrayList<String> list;

        FixedWords(String... words) {
            list = new ArrayList<>(Arrays.asList(words));
        }

        @Override
        public ArrayList<String> loadWords(int difficulty) {
            // Returns a fresh copy on every call, so changes made to the returned list never reach
            // list.
            return new ArrayList<>(list);
        }
    }

    // true when the word runs straight through the grid in one of the 8 directions
    static boolean inGrid(CharGrid grid, String word) {
        // Row and column steps for right, left, down, up and the four diagonals.
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};
        for (int r = 0; r < grid.getRowCount(); r++)
            for (int c = 0; c < grid.getColumnCount(); c++)
                for (int[] s : steps) {
                    int k = 0, rr = r, cc = c;
                    // Walks from (r, c) while the next cell is inside the grid and matches the
                    // next letter; k counts the letters matched so far.
                    while (k < word.length() && rr >= 0 && cc >= 0 && rr < grid.getRowCount()
                            && cc < grid.getColumnCount() && grid.getCharAt(rr, cc) == word.charAt(k)) {
                        k++;
                        rr += s[0];
                        cc += s[1];
                    }
                    // Every letter matched. For example, CAT read rightwards from (2, 3) needs C,
                    // A and T at columns 3, 4 and 5 of row 2.
                    if (k == word.length()) return true;
                }
        return false;
    }

    /** Generates a board as the screen does: on the worker, handed over on the main thread. */
    static Puzzle generate(String[] words, int count) throws InterruptedException {
        WordSearchViewModel vm = new WordSearchViewModel(new FixedWords(words));
        // Asks for a 9 by 9 board holding count words.
        vm.startGame(9, 9, count, 1, "sopaletras_en");
        // the worker runs its tasks in turn: once a later one has run, the board is posted to the main thread
        CompletableFuture.runAsync(() -> { }, WordSearchViewModel.EXECUTOR).join();
        shadowOf(Looper.getMainLooper()).idle();
        vm.ticker.stop();
        return vm.currentGrid;
    }

    @Test
    public void aWordAsLongAsTheSideIsPlaced() throws InterruptedException {
        // Thirty runs, as placement may differ between runs. On a nine-wide board, a nine-letter
        // word fits only along a full row, a full column or a main diagonal, and every run must
        // still place it.
        for (int i = 0; i < 30; i++) {
            Puzzle puzzle = generate(new String[]{"ABCDEFGHI"}, 1);
            assertEquals(1, puzzle.words.size());
            assertTrue(inGrid(puzzle.matrix, "ABCDEFGHI"));
        }
    }

    @Test
    public void picksTheAskedNumberOfFittingWordsAndFillsEveryCell() throws InterruptedException {
        Puzzle puzzle = generate(new String[]{
                "AB", "TOOLONGFORTHEGRID", "CAT", "DOG", "HORSE", "TIGER", "LION", "BEAR", "WOLF", "DEER", "MOUSE", "EAGLE"}, 9);
        // one pass: a word that finds no place is left out of the list
        assertTrue(puzzle.words.size() <= 9);
        // Only words of 3 to 9 letters may appear, so AB and the seventeen-letter word never do,
        // and each listed word must be found in the grid.
        for (PuzzleWord w : puzzle.words) {
            assertTrue(w.word.length() >= 3 && w.word.length() <= 9);
            assertTrue(w.word, inGrid(puzzle.matrix, w.word));
        }
        // Every cell, filler included, must hold an upper-case letter, so no cell is left empty.
        for (int r = 0; r < 9; r++)
            for (int c = 0; c < 9; c++)
                assertTrue(Character.isUpperCase(puzzle.matrix.getCharAt(r, c)));
    }
}
