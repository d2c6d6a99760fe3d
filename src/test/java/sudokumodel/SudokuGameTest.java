package sudokumodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import evdavik.pasatiempos.Sudoku.PanelCells.SudokuBoard;
import validation.BoardValidator;

public class SudokuGameTest {
    // puzzle 1 of tools/datadb/sudokus.tsv and its only solution
    static final String PUZZLE = "890206074406030200000040308750601003268003005931705480680050040005000000009002050";
    static final String SOLUTION = "893216574476538291512947368754681923268493715931725486687359142125874639349162857";

    SudokuGame game;
    Boolean solved;
    int errors = -1;

    @Before
    public void setUp() {
        game = new SudokuGame();
        game.board = SudokuBoard.parse(PUZZLE);
        game.prepare();
        game.validator = new BoardValidator(game.board);
        game.listener = new SudokuGame.Listener() {
            @Override
            public void onBoardFull(boolean s, int e) {
                solved = s;
                errors = e;
            }
        };
    }

    private void fillExcept(int skip, String digits) {
        for (int i = 0; i < 81; i++) {
            SudokuCell cell = game.board.getCell(i / 9, i % 9);
            if (i != skip && cell.editable) game.setValue(cell, digits.charAt(i) - '0');
        }
    }

    @Test
    public void fullBoardEndsSolvedOrWithItsWrongCellsCounted() {
        int last = PUZZLE.indexOf('0', 70);
        fillExcept(last, SOLUTION);
        assertEquals(null, solved);

        SudokuCell lastCell = game.board.getCell(last / 9, last % 9);
        int wrong = SOLUTION.charAt(last) - '0' == 9 ? 1 : 9;
        game.setValue(lastCell, wrong);
        assertFalse(solved);
        assertEquals(1, errors);
        assertTrue(game.validator.isWrong(lastCell));

        game.setValue(lastCell, SOLUTION.charAt(last) - '0');
        assertTrue(solved);
        assertEquals(0, errors);
    }

    @Test
    public void givenDigitsAndTheirNotesCannotChange() {
        SudokuCell given = game.board.getCell(0, 0);
        game.setValue(given, 1);
        game.mark(given, CellMark.CLEAR.markFor(3));
        assertEquals(8, given.value);
        assertEquals("-", given.candidates.asText());
    }

    @Test
    public void notesToggleAndReadInAscendingOrder() {
        CellMark mark = CellMark.CLEAR.markFor(7).markFor(3).markFor(5);
        assertEquals("3,5,7", mark.asText());
        assertEquals("3,7", mark.markFor(5).asText());
        assertEquals("-", CellMark.CLEAR.asText());
    }
}
