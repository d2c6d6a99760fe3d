/*
 * Lays a grid-line view, a streak view and a letter view on top of each other, all sized from one
 * LetterGrid. A touch drag is turned into a streak whose end is snapped onto one of the eight
 * straight lines from the start cell. The streak's pixel points come from StreakView.place through
 * a CellMapper that reads the letter view's cell size. The letters under the streak are read by
 * walking from the start cell to the end cell and are passed to the selection listener at begin,
 * on every move and at the end of a drag.
 */
package evdavik.pasatiempos.Sopaletras.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import board.LetterGrid;

/**
 * The word-search board: grid lines, streaks and letters stacked in that order. Dragging from one
 * cell to another (snapped to the eight directions) draws a streak and reports the letters under it.
 */
public class LetterBoard extends FrameLayout {

    /**
     * Called in gesture order: begin on the down event, drag on every move, end on up or cancel;
     * each call gets the current streak and its letters.
     */
    public interface OnLetterSelectionListener {
        default void onSelectionBegin(StreakView.Streak streak, String word) {}

        default void onSelectionDrag(StreakView.Streak streak, String word) {}

        // the listener keeps the streak (a word was found) or removes it from streakView.streaks
        default void onSelectionEnd(StreakView.Streak streak, String word) {}
    }

    /**
     * Common size fields of the grid-line and letter views: the cell width and height in px.
     */
    public abstract static class GridView extends View {
        /**
         * Shared by the subclasses; while it is null the view measures as 0 x 0 and draws nothing.
         */
        public LetterGrid grid;
        public int gridWidth, gridHeight;

        public GridView(Context context) {
            super(context);
        }

        public int getGridWidth() { return gridWidth; }

        public void setGridWidth(int gridWidth) { this.gridWidth = gridWidth; requestLayout(); }

        public int getGridHeight() { return gridHeight; }

        public void setGridHeight(int gridHeight) { this.gridHeight = gridHeight; requestLayout(); }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The measure specs are ignored, so the size always follows the grid: 10 columns of 90
            // px give a width of 900 px.
            int cols = grid == null ? 0 : grid.getColumnCount();
            int rows = grid == null ? 0 : grid.getRowCount();
            setMeasuredDimension(cols * gridWidth, rows * gridHeight);
        }
    }

    public static class GridLineView extends GridView {
        public int lineWidth = 1;
        private final Paint paint = new Paint();

        public GridLineView(Context context) {
            super(context);
            paint.setColor(Color.LTGRAY);
        }

        public int getLineWidth() { return lineWidth; }

        public void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; invalidate(); }

        @Override
        protected void onDraw(Canvas canvas) {
            if (grid == null) return;
            paint.setStrokeWidth(lineWidth);
            // The loop runs to the column count inclusive, so count + 1 lines are drawn and both
            // outer edges get a line.
            for (int c = 0; c <= grid.getColumnCount(); c++)
                canvas.drawLine(c * gridWidth, 0, c * gridWidth, getHeight(), paint);
            for (int r = 0; r <= grid.getRowCount(); r++)
                canvas.drawLine(0, r * gridHeight, getWidth(), r * gridHeight, paint);
        }
    }

    public static class LetterView extends GridView {
        public float letterSize;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public LetterView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public float getLetterSize() { return letterSize; }

        public void setLetterSize(float letterSize) { this.letterSize = letterSize; invalidate(); }

        @Override
        protected void onDraw(Canvas canvas) {
            if (grid == null) return;
            paint.setTextSize(letterSize);
            // The ascent is negative and the descent positive, so their mean is the offset from
            // the baseline to the middle of the text; subtracting it centres each letter
            // vertically in its cell.
            float baseline = (paint.descent() + paint.ascent()) / 2;
            for (int r = 0; r < grid.getRowCount(); r++)
                for (int c = 0; c < grid.getColumnCount(); c++)
                    canvas.drawText(String.valueOf(grid.getCharAt(r, c)),
                            c * gridWidth + gridWidth / 2f, r * gridHeight + gridHeight / 2f - baseline, paint);
        }
    }

    public GridLineView gridView;
    public StreakView streakView;
    public LetterView letterView;
    public boolean initialized;
    public OnLetterSelectionListener selectionListener;
    public StreakView.Streak dragStreak;

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cell is 30 dp converted to pixels, e.g. 90 px at a density of 3.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        gridView = new GridLineView(context);
        streakView = new StreakView(context);
        letterView = new LetterView(context);
        gridView.gridWidth = gridView.gridHeight = cell;
        letterView.gridWidth = letterView.gridHeight = cell;
        // Letters take 60% of the cell and streaks 80%, e.g. 54 px text and 72 px streaks in 90 px
        // cells.
        letterView.letterSize = cell * 0.6f;
        streakView.streakWidth = (int) (cell * 0.8f);
        // The mapper reads the letter view's sizes on every call, so streaks placed after a size
        // change follow it; the grid-line view keeps its own sizes, so its lines only match while
        // both are set alike.
        streakView.cellMapper = new StreakView.CellMapper() {
            @Override
            public int colToX(int col) {
                return col * letterView.gridWidth + letterView.gridWidth / 2;
            }

            @Override
            public int rowToY(int row) {
                return row * letterView.gridHeight + letterView.gridHeight / 2;
            }
        };
        // Children draw in the order they are added: lines at the bottom, streaks in the middle
        // and letters on top.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(gridView, params);
        addView(streakView, params);
        addView(letterView, params);
    }

    public StreakView getStreakView() {
        return streakView;
    }

    public View getGridLineBackground() {
        return gridView;
    }

    public void setOnLetterSelectionListener(OnLetterSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Shows the letters of the grid.
     */
    public void setDataAdapter(LetterGrid grid) {
        gridView.grid = grid;
        letterView.grid = grid;
        // initialized is true only while a non-null grid is shown.
        initialized = grid != null;
        // the children take the grid's size: each one is measured again, not only the board
        gridView.requestLayout();
        streakView.requestLayout();
        letterView.requestLayout();
        invalidate();
        gridView.invalidate();
        letterView.invalidate();
        streakView.invalidate();
    }

    /**
     * The letters from the streak's start cell to its end cell.
     */
    public String wordOf(StreakView.Streak streak) {
        StringBuilder word = new StringBuilder();
        // The signum steps move one cell at a time toward the end cell. The loop stops only on
        // reaching the end cell, so that cell must lie on one of the eight lines from the start,
        // which snap ensures. For example, start (1,1) and end (3,3) read the cells (1,1), (2,2)
        // and (3,3), and a one-cell streak gives one letter.
        int dRow = Integer.signum(streak.endCell.row - streak.startCell.row);
        int dCol = Integer.signum(streak.endCell.col - streak.startCell.col);
        int row = streak.startCell.row, col = streak.startCell.col;
        while (true) {
            word.append(letterView.grid.getCharAt(row, col));
            if (row == streak.endCell.row && col == streak.endCell.col) break;
            row += dRow;
            col += dCol;
        }
        return word.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LetterGrid grid = letterView.grid;
        // Without a grid, or with a zero cell width, the touch is not consumed; the width check
        // also avoids dividing by zero.
        if (grid == null || letterView.gridWidth == 0) return false;
        // Positions outside the board are clamped to the edge cells: with 90 px cells, x = 400
        // gives column 4, and x = 5000 on an 8-column grid gives column 7.
        int col = Math.max(0, Math.min(grid.getColumnCount() - 1, (int) (event.getX() / letterView.gridWidth)));
        int row = Math.max(0, Math.min(grid.getRowCount() - 1, (int) (event.getY() / letterView.gridHeight)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new translucent grey streak on one cell. It is added to the
                // list at once so that it is drawn while the drag goes on.
                dragStreak = new StreakView.Streak();
                dragStreak.startCell = new StreakView.GridIndex(row, col);
                dragStreak.endCell = new StreakView.GridIndex(row, col);
                dragStreak.color = Color.argb(128, 128, 128, 128);
                streakView.streaks.add(dragStreak);
                streakView.place(dragStreak);
                streakView.invalidate();
                if (selectionListener != null) selectionListener.onSelectionBegin(dragStreak, wordOf(dragStreak));
                // Returning true on the down event is what makes the view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move that comes without a streak in progress is ignored.
                if (dragStreak == null) return false;
                snap(dragStreak, row, col);
                streakView.place(dragStreak);
                streakView.invalidate();
                if (selectionListener != null) selectionListener.onSelectionDrag(dragStreak, wordOf(dragStreak));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragStreak == null) return false;
                StreakView.Streak streak = dragStreak;
                // The field is cleared before the listener runs, so any further event of the
                // finished gesture finds no streak to change.
                dragStreak = null;
                // A cancel keeps the last snapped end, while an up event snaps to the cell where
                // the finger was lifted.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) snap(streak, row, col);
                streakView.place(streak);
                if (selectionListener != null) selectionListener.onSelectionEnd(streak, wordOf(streak));
                else streakView.streaks.remove(streak);
                streakView.invalidate();
                return true;
        }
        return false;
    }

    /**
     * Ends the streak at the touched cell, moved onto the nearest of the eight directions.
     */
    public void snap(StreakView.Streak streak, int row, int col) {
        int dRow = row - streak.startCell.row;
        int dCol = col - streak.startCell.col;
        int aRow = Math.abs(dRow), aCol = Math.abs(dCol);
        // A direction counts as vertical when the row distance is more than twice the column
        // distance, and horizontal when the reverse holds. From (2,2), a touch at (7,4) gives 5
        // against 2, so the streak ends at (7,2).
        if (aRow > 2 * aCol) {
            dCol = 0;
        } else if (aCol > 2 * aRow) {
            dRow = 0;
        } else {
            // diagonal: as long as the grid allows
            int len = Math.max(aRow, aCol);
            // The diagonal length is the larger distance, which can pass the grid edge along the
            // other axis, so it is cut to the room left in both directions. From (0,6) on 8
            // columns, a touch at (2,7) gives len 2, but maxCol is 1, so the streak ends at (1,7).
            int maxRow = dRow >= 0 ? letterView.grid.getRowCount() - 1 - streak.startCell.row : streak.startCell.row;
            int maxCol = dCol >= 0 ? letterView.grid.getColumnCount() - 1 - streak.startCell.col : streak.startCell.col;
            len = Math.min(len, Math.min(maxRow, maxCol));
            dRow = Integer.signum(dRow) * len;
            dCol = Integer.signum(dCol) * len;
        }
        // Straight lines need no cut, because the touched row and column were already clamped to
        // the grid.
        streak.endCell = new StreakView.GridIndex(streak.startCell.row + dRow, streak.startCell.col + dCol);
    }
}
