/*
 * Wraps a char array as a LetterGrid. The column count reads the first row, so the array needs at
 * least one row, and every row should share that length.
 */
package app.wordsearch;

import board.LetterGrid;

public class CharGrid extends LetterGrid {

    public char[][] cells;

    public CharGrid(char[][] cells) {
        this.cells = cells;
    }

    @Override
    public int getColumnCount() {
        return this.cells[0].length;
    }

    @Override
    public char getCharAt(int row, int column) {

        return this.cells[row][column];
    }

    @Override
    public int getRowCount() {
        return this.cells.length;
    }
}
