/*
 * Holds one sudoku cell's fixed position, its digit, its notes (starting CLEAR) and the editable
 * flag that SudokuGame checks before any change.
 */
package sudokumodel;

/**
 * One cell of the board: its value (0 = empty), its notes and whether the player may change it.
 */
public class SudokuCell {
    public final int row;
    public final int col;
    public int value;
    public CellMark candidates = CellMark.CLEAR;
    // false for the digits the puzzle gives
    public boolean editable = true;

    public SudokuCell(int row, int col, int value) {
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
