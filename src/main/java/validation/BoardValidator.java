/*
 * Computes a solution at construction by backtracking from the given digits, then compares the
 * entered digits against it.
 */
package validation;

import evdavik.pasatiempos.Sudoku.PanelCells.SudokuBoard;
import sudokumodel.SudokuCell;

/**
 * Solves the puzzle once from its given digits, then tells which entered digits are wrong.
 */
public class BoardValidator {
    public final SudokuBoard board;
    public final int[][] solution = new int[9][9];

    public BoardValidator(SudokuBoard board) {
        this.board = board;
        // Only non-editable cells are copied, so the player's entries play no part in the
        // solution.
        for (int r = 0; r < 9; r++)
            for (int c = 0; c < 9; c++)
                if (!board.cells[r][c].editable) solution[r][c] = board.cells[r][c].value;
        solve(0);
    }

    /**
     * Cells are filled in row order, index 0 to 80 (index 40 is row 4, column 4). Given cells are
     * passed over, and the digits 1 to 9 are tried in turn.
     */
    private boolean solve(int index) {
        if (index == 81) return true;
        int r = index / 9, c = index % 9;
        if (solution[r][c] != 0) return solve(index + 1);
        for (int d = 1; d <= 9; d++) {
            if (fits(r, c, d)) {
                solution[r][c] = d;
                if (solve(index + 1)) return true;
            }
        }
        // On a dead end the cell goes back to 0, so later fits checks do not see a digit that was
        // dropped. If no solution exists, every tried cell ends at 0 and only the given digits
        // remain.
        solution[r][c] = 0;
        return false;
    }

    private boolean fits(int r, int c, int d) {
        for (int i = 0; i < 9; i++) {
            if (solution[r][i] == d || solution[i][c] == d) return false;
            // i / 3 and i % 3 walk the 3x3 box: for row 4, column 7 the box starts at row 3,
            // column 6.
            if (solution[r / 3 * 3 + i / 3][c / 3 * 3 + i % 3] == d) return false;
        }
        return true;
    }

    /**
     * A filled cell whose digit is not the solution's.
     */
    public boolean isWrong(SudokuCell cell) {
        // Empty cells are never wrong.
        return cell.value != 0 && cell.value != solution[cell.row][cell.col];
    }

    public int countErrors() {
        int errors = 0;
        for (SudokuCell[] row : board.cells)
            for (SudokuCell cell : row)
                if (isWrong(cell)) errors++;
        return errors;
    }
}
