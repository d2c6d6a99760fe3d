/*
 * Applies player edits to a sudoku board and reports them to one listener. prepare wipes what a
 * player left, and mark and setValue change editable cells only. A non-zero digit that leaves the
 * board full makes the validator count the wrong cells.
 */
package sudokumodel;

import evdavik.pasatiempos.Sudoku.PanelCells.SudokuBoard;
import validation.BoardValidator;

/**
 * The game on one board: edits of the editable cells, and the end when the board is full.
 */
public class SudokuGame {
    public SudokuBoard board;
    public BoardValidator validator;
    public Listener listener;

    public interface Listener {
        // a cell's value or notes changed
        default void onCellChanged(SudokuCell cell) {}

        // every cell holds a digit; errors = cells that differ from the solution
        default void onBoardFull(boolean solved, int errors) {}
    }

    /**
     * Clears what the player may have left in the editable cells.
     */
    public void prepare() {
        for (SudokuCell[] row : board.cells) {
            for (SudokuCell cell : row) {
                cell.candidates = CellMark.CLEAR;
                // Given cells keep their digits, but every cell loses its notes, and no listener
                // is told.
                if (cell.editable) cell.value = 0;
            }
        }
    }

    public void mark(SudokuCell cell, CellMark mark) {
        if (!cell.editable) return;
        cell.candidates = mark;
        if (listener != null) listener.onCellChanged(cell);
    }

    public void setValue(SudokuCell cell, int value) {
        if (!cell.editable) return;
        cell.value = value;
        if (listener != null) {
            listener.onCellChanged(cell);
            // Without a listener the full-board check is skipped too, and clearing a cell never
            // runs it; the validator must be set before the board can fill.
            if (value != 0 && board.isFull()) {
                int errors = validator.countErrors();
                listener.onBoardFull(errors == 0, errors);
            }
        }
    }
}
