/*
 * Draws a list of streaks as round-capped lines over the letter grid of a LetterBoard. Each streak
 * holds its start and end cells plus pixel points, which place fills through a CellMapper supplied
 * by the board. The view measures itself from its parent's letter view, so it only works as a
 * child of LetterBoard. Drawing uses the shared stroke width and either each streak's own colour
 * or one override colour.
 */
package evdavik.pasatiempos.Sopaletras.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the streaks (rounded translucent lines) over the letters of found and dragged words.
 */
public class StreakView extends View {

    public enum SnapMode { ALWAYS_SNAP }

    public static class GridIndex {
        public int row, col;

        public GridIndex(int row, int col) {
            this.row = row;
            this.col = col;
        }
    }

    /**
     * The cells decide where a streak lies; start and end are derived pixel points that only
     * change when place is called, so place must follow every change of the cells.
     */
    public static class Streak {
        public final Point start = new Point();
        public final Point end = new Point();
        public GridIndex startCell, endCell;
        public int color;
    }

    /**
     * Pixel centre of a cell.
     */
    public interface CellMapper {
        int colToX(int col);

        int rowToY(int row);
    }

    /**
     * Streaks are drawn in list order, so later ones cover earlier ones where they cross.
     */
    public final List<Streak> streaks = new ArrayList<>();
    public CellMapper cellMapper;
    public SnapMode snapMode = SnapMode.ALWAYS_SNAP;
    public boolean enableOverrideStreakLineColor;
    public int overrideStreakLineColor;
    public int streakWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StreakView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getStreakWidth() {
        return streakWidth;
    }

    public void setStreakWidth(int streakWidth) {
        this.streakWidth = streakWidth;
        invalidate();
    }

    public void setSnapToGrid(SnapMode snapMode) {
        this.snapMode = snapMode;
    }

    public void setEnableOverrideStreakLineColor(boolean enable) {
        this.enableOverrideStreakLineColor = enable;
    }

    public void setOverrideStreakLineColor(int color) {
        this.overrideStreakLineColor = color;
    }

    /**
     * Sets the streak's end points from its cells.
     */
    public void place(Streak streak) {
        // cellMapper must be set before the first call; LetterBoard sets it in its constructor.
        streak.start.set(cellMapper.colToX(streak.startCell.col), cellMapper.rowToY(streak.startCell.row));
        streak.end.set(cellMapper.colToX(streak.endCell.col), cellMapper.rowToY(streak.endCell.row));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the size of the letter grid (measured after this view)
        LetterBoard.LetterView letters = ((LetterBoard) getParent()).letterView;
        int cols = letters.grid == null ? 0 : letters.grid.getColumnCount();
        int rows = letters.grid == null ? 0 : letters.grid.getRowCount();
        setMeasuredDimension(cols * letters.gridWidth, rows * letters.gridHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(streakWidth);
        for (Streak streak : streaks) {
            // When the override is enabled, every streak is drawn in the one override colour
            // instead of its own.
            paint.setColor(enableOverrideStreakLineColor ? overrideStreakLineColor : streak.color);
            canvas.drawLine(streak.start.x, streak.start.y, streak.end.x, streak.end.y, paint);
        }
    }
}
