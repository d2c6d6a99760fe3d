/*
 * Holds a 9x9 array of SudokuCell built from an 81-character puzzle string, with row and column
 * lookup and a check that no cell is empty.
 */
package evdavik.pasatiempos.Sudoku.PanelCells;

import sudokumodel.SudokuCell;

/**
 * The 9x9 cells of a puzzle.
 */
public class SudokuBoard {
    public final SudokuCell[][] cells = new SudokuCell[9][9];

    /**
     * Reads 81 digits, row by row; 0 is an empty cell, any other digit is given and cannot change.
     */
    public static SudokuBoard parse(String text) {
        SudokuBoard board = new SudokuBoard();
        for (int i = 0; i < 81; i++) {
            // The text needs at least 81 characters, or charAt throws. Index i maps to row i / 9
            // and column i % 9, so i = 10 is row 1, column 1.
            int value = text.charAt(i) - '0';
            SudokuCell cell = new SudokuCell(i / 9, i % 9, value);
            cell.editable = value == 0;
            board.cells[i / 9][i % 9] = cell;
        }
        return board;
    }

    public SudokuCell getCell(int row, int col) {
        return cells[row][col];
    }

    /**
     * Full only means that no cell holds 0; it says nothing about whether the digits are correct.
     */
    public boolean isFull() {
        for (SudokuCell[] row : cells)
            for (SudokuCell cell : row)
                if (cell.value == 0) return false;
        return true;
    }
}
