package grid;

import app.wordsearch.CharGrid;

/**
 * An empty letter grid of the given size; GridGenerator fills its cells.
 */
public class LetterMatrix extends CharGrid {
    public LetterMatrix(int rows, int cols) {
        super(new char[rows][cols]);
    }
}
