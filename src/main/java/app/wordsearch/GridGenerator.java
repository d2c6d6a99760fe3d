/*
 * Builds a word search puzzle. It loads a word list for the title, picks words for the grid size,
 * and places each word in a random direction by scanning start cells and then directions. Blank
 * cells are then filled with random capital letters. Letters are written straight into the
 * LetterMatrix cells. That matrix and the placed words become the returned Puzzle. The view model
 * only supplies the repository and the picker; none of its fields change here.
 */
package app.wordsearch;

import database.WordDatabase;

import geometry.Directions;

import grid.LetterMatrix;

import model.Puzzle;
import model.PuzzleWord;

import picker.WordPicker;

import util.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class GridGenerator {
    public final WordSearchViewModel viewModel;
    public final int difficulty;
    public final int attempts;
    public final String title;
    public final int rows;
    public final int cols;

    public GridGenerator(WordSearchViewModel viewModel, int difficulty, int attempts, String title, int rows, int cols) {
        this.viewModel = viewModel;
        this.difficulty = difficulty;
        this.attempts = attempts;
        this.title = title;
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * Runs on the background executor started in startGame; word loading, placement and
     * the finished puzzle all come from this call.
     */
    public final Puzzle generate() {
        final WordSearchViewModel wordSearchViewModel = this.viewModel;
        final int difficulty = this.difficulty;
        final int attempts = this.attempts;
        final String title = this.title;
        final int rows = this.rows;
        final int cols = this.cols;

        // The repository must be a WordDatabase, or this cast throws.
        WordDatabase repository = (WordDatabase) wordSearchViewModel.repository;
        repository.title = title;

        ArrayList words;
        try {
            // Loading repeats until a non-null list comes back. Any exception from loading or
            // storing leaves an empty list, which gives a grid of random letters and no words.
            do {
                words = repository.loadWords(attempts);
            } while (words == null);

            repository.storeWords(words);
        }
        catch (Exception e) {
            e.printStackTrace();
            words = new ArrayList<>();
        }
        WordPicker wordPicker = wordSearchViewModel.wordPlacer;
        Objects.requireNonNull(wordPicker);
        Puzzle puzzle = new Puzzle();
        RandomUtils.shuffle(words);
        LetterMatrix matrix = new LetterMatrix(rows, cols);
        // The picker also gets the shorter side of the grid. For a 10 by 12 grid that value is 10.
        List<String> chosenWords = wordPicker.pickWords(words, difficulty, Math.min(rows, cols));
        char[][] cells = (char[][]) matrix.cells;
        ArrayList<String> placedWords = new ArrayList<>();
        // The body runs as a single pass. Clearing every cell to '\0' marks it as free for the fit
        // test below.
        for (int pass = 0; pass < 1; pass++) {
            placedWords.clear();
            for (int r = 0; r < cells.length; r++) {
                for (int c = 0; c < cells[r].length; c++) {
                    cells[r][c] = '\0';
                }
            }
            // The cast requires pickWords to return an ArrayList.
            ArrayList<String> candidates = (ArrayList) chosenWords;
            int placedCount = 0;
            nextWord: for (String word : candidates) {
                int startDirection;
                do {
                    // Direction value 1 is never drawn; the draw repeats until another value comes
                    // up.
                    startDirection = Directions.values()[RandomUtils.nextInt()
                            % Directions.values().length];
                } while (startDirection == 1);
                int direction = startDirection;
                newStart: while (true) {
                    int row;
                    // The start row and column are random. From there the scan wraps around the
                    // grid, so every cell can be tried.
                    int startRow = row = RandomUtils.nextInt() % cells.length;
                    while (true) {
                        int column;
                        int startColumn = column = RandomUtils.nextInt() % cells[0].length;
                        while (true) {
                            int length = word.length();
                            int fits;
                            checked: {
                                // A worked example with 10 columns: direction 2 accepts a 4-letter
                                // word at column 6 (6 + 4 = 10) but not at column 7. Direction 3
                                // accepts column 3 (3 - 4 = -1) but not column 2.
                                mismatch: {
                                    // the word must stay inside the grid in the chosen direction
                                    if ((direction != 2 || column + length <= cells[0].length) && ((direction != 3 || column - length >= -1)
                                            && (direction != 4 || row - length >= -1) && (direction != 5 || row + length <= cells.length))
                                            && ((direction != 6 || column + length <= cells[0].length && row + length <= cells.length)
                                            && ((direction != 7 || column - length >= -1 && row - length >= -1)
                                            && (direction != 8 || column - length >= -1 && row + length <= cells.length)
                                            && (direction != 9 || column + length <= cells[0].length && row - length >= -1)))) {
                                        // The check walks the word's path from the start cell. A
                                        // cell blocks the word only when it already holds a
                                        // different letter, so crossing words can share a matching
                                        // letter.
                                        int checkRow = row;
                                        int checkColumn = column;
                                        for (int k = 0; k < length; k++) {
                                            if (cells[checkRow][checkColumn] != '\0' && cells[checkRow][checkColumn] != word.charAt(k)) {
                                                break mismatch;
                                            }
                                            checkColumn += Directions.columnStep(direction);
                                            checkRow += Directions.rowStep(direction);
                                        }
                                        fits = 1;
                                        break checked;
                                    }
                                }
                                // This line is reached by a failed bounds test or by a conflicting
                                // cell.
                                fits = 0;
                            }
                            int placed;
                            if (fits != 0) {
                                // The start row and column themselves advance here. That is
                                // harmless, because the word ends right after.
                                for (int k = 0; k < word.length(); k++) {
                                    cells[row][column] = word.charAt(k);
                                    column += Directions.columnStep(direction);
                                    row += Directions.rowStep(direction);
                                }
                                placed = 1;
                            } else {
                                // On failure the column moves on and wraps. With 5 columns and a
                                // start column of 2, the order is 2, 3, 4, 0, 1. After that the
                                // row advances.
                                column++;
                                int nextColumn = column % cells[0].length;
                                if (nextColumn != startColumn) {
                                    column = nextColumn;
                                    continue;
                                }
                                row++;
                                row %= cells.length;
                                if (row != startRow) {
                                    // Breaking here goes back to draw a new random start column
                                    // for the next row. When the row wraps back to the start row,
                                    // every cell has failed for this direction.
                                    break;
                                }
                                // every start cell failed: try the next direction
                                int nextIndex = (Directions.ordinal(direction) + 1)
                                        % Directions.values().length;
                                // Value 1 is skipped here, as in the first draw. Once the
                                // directions cycle back to the first one tried, the word is
                                // dropped.
                                if (Directions.values()[nextIndex] == 1) {
                                    nextIndex++;
                                }
                                direction = Directions.values()[nextIndex];
                                if (direction != startDirection) {
                                    continue newStart;
                                }
                                placed = 0;
                            }
                            if (placed != 0) {
                                placedCount++;
                                placedWords.add(word);
                            }
                            // Each word ends here, placed or not. Only placed words are recorded.
                            continue nextWord;
                        }
                    }
                }
            }
            // All words placed ends the loop early; otherwise the single pass ends it.
            if (placedCount >= candidates.size()) {
                break;
            }
        }
        Random random = RandomUtils.random;
        // fill the remaining cells with random letters A-Z
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (cells[r][c] == '\0') {
                    // The letter is computed from a random draw. For a draw of 33: 33 % 26 = 7,
                    // and 7 + 65 = 72, which is 'H'.
                    cells[r][c] = (char) (RandomUtils.nextInt() % 26 + 65);
                }
            }
        }
        // Only placed words become puzzle words, so the list matches what is on the grid.
        List<PuzzleWord> puzzleWords = wordPicker.toPuzzleWords(placedWords);
        puzzle.words.addAll(puzzleWords);
        puzzle.matrix = matrix;
        return puzzle;
    }

}
