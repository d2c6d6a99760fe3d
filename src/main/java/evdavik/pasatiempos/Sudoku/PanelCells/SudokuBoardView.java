/*
 * Custom view for a SudokuGame's board. It is square, with an extra strip below the board that
 * shows the error count while corregirErrores is on. onDraw paints the cell backgrounds, then the
 * digits or the 3x3 notes, and then the grid lines. A touch down selects the cell under the finger
 * unless the view is read-only. The setters only store a value and request a redraw; the game
 * itself supplies the cells and the check for wrong cells.
 */
package evdavik.pasatiempos.Sudoku.PanelCells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import evdavik.pasatiempos.R;
import sudokumodel.SudokuCell;
import sudokumodel.SudokuGame;

/**
 * Draws the 9x9 board (given digits, the player's digits and notes, the selected cell and, once
 * errors are to be shown, the wrong cells and their count). A tap selects a cell.
 */
public class SudokuBoardView extends View {
    /**
     * While null, only the empty white board and its lines are drawn, and touches are not
     * consumed.
     */
    public SudokuGame game;
    public SudokuCell selectedCell;
    public boolean readOnly;
    public boolean corregirErrores;
    /**
     * Only drawn while corregirErrores is true.
     */
    public int numErrores;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();

    public SudokuBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SudokuCell getSelectedCell() {
        return selectedCell;
    }

    public void setGame(SudokuGame game) {
        this.game = game;
        selectedCell = null;
        invalidate();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly) selectedCell = null;
        invalidate();
    }

    public void setCorregirErrores(boolean corregirErrores) {
        this.corregirErrores = corregirErrores;
        invalidate();
    }

    public void setNumErrores(int numErrores) {
        this.numErrores = numErrores;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the width plus one ninth for the error line: a 900 px wide view is 1000 px
        // tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // a square board and one line below it for the error count
        setMeasuredDimension(width, width + width / 9);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets read-only boards and boards without a game pass touches on.
        if (readOnly || game == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cells are square and sized from the width. At 900 px each cell is 100 px, so a touch
            // at (250, 430) selects row 4, column 2.
            float cellSize = getWidth() / 9f;
            int col = (int) (event.getX() / cellSize);
            int row = (int) (event.getY() / cellSize);
            // Touches in the error strip below the board give row 9 and are rejected here.
            if (row >= 0 && row < 9 && col >= 0 && col < 9) {
                selectedCell = game.board.getCell(row, col);
                invalidate();
            }
            // performClick runs on every down event inside the view, even when no cell was hit.
            performClick();
        }
        // Every event is consumed once a game is set, so the view keeps receiving the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth();
        float cell = size / 9f;
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, size, size, fillPaint);
        if (game != null) {
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    SudokuCell sc = game.board.getCell(r, c);
                    float x = c * cell, y = r * cell;
                    int background = 0;
                    // The selected highlight wins over the grey of given cells, and the red of a
                    // wrong cell, checked next, wins over both.
                    if (sc == selectedCell) background = Color.rgb(255, 236, 153);
                    else if (!sc.editable) background = Color.rgb(230, 230, 230);
                    if (corregirErrores && game.validator.isWrong(sc)) background = Color.rgb(255, 170, 170);
                    // A background of 0 means the cell keeps the white fill.
                    if (background != 0) {
                        fillPaint.setColor(background);
                        canvas.drawRect(x, y, x + cell, y + cell, fillPaint);
                    }
                    if (sc.value != 0) {
                        textPaint.setTextSize(cell * 0.6f);
                        // Player digits are drawn in blue and given digits in black.
                        textPaint.setColor(sc.editable ? Color.rgb(21, 101, 192) : Color.BLACK);
                        canvas.drawText(String.valueOf(sc.value), x + cell / 2, y + cell * 0.72f, textPaint);
                    } else {
                        // notes in a 3x3 pattern inside the cell
                        textPaint.setTextSize(cell * 0.28f);
                        textPaint.setColor(Color.DKGRAY);
                        for (int d = 1; d <= 9; d++) {
                            if (sc.candidates.has(d)) {
                                // Note d sits in column (d-1) % 3 and row (d-1) / 3 of the cell,
                                // at the 1/6, 3/6 or 5/6 points: note 5 is at the centre and note
                                // 1 is top left.
                                float nx = x + cell * (((d - 1) % 3) * 2 + 1) / 6f;
                                float ny = y + cell * (((d - 1) / 3) * 2 + 1) / 6f + cell * 0.1f;
                                canvas.drawText(String.valueOf(d), nx, ny, textPaint);
                            }
                        }
                    }
                }
            }
        }
        linePaint.setColor(Color.BLACK);
        for (int i = 0; i <= 9; i++) {
            // Every third line is 4 px wide, marking the 3x3 boxes and the outer border.
            linePaint.setStrokeWidth(i % 3 == 0 ? 4 : 1);
            canvas.drawLine(i * cell, 0, i * cell, size, linePaint);
            canvas.drawLine(0, i * cell, size, i * cell, linePaint);
        }
        if (corregirErrores) {
            textPaint.setTextSize(cell * 0.5f);
            textPaint.setColor(Color.RED);
            // The count is drawn in the strip below the square, which onMeasure reserved.
            canvas.drawText(getContext().getString(R.string.sudoku_errores, numErrores), size / 2, size + cell * 0.75f, textPaint);
        }
    }
}
