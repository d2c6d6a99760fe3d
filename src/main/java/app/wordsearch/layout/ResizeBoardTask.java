/*
 * Rescales an initialized word-search board so its width matches a panel width, multiplying grid,
 * letter and streak sizes by one ratio. The panel width comes from a dimension resource, or from
 * the screen width when that lookup throws. The three child views are then re-added in a fixed
 * order, and each streak's pixel end points are recomputed from its cells.
 */
package app.wordsearch.layout;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.Sopaletras.custom.LetterBoard;
import evdavik.pasatiempos.Sopaletras.custom.StreakView;

public class ResizeBoardTask implements Runnable
{
    public final SopaLetrasActivity activity;
    
    public ResizeBoardTask(SopaLetrasActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getWidth is zero before layout, which would make the scale infinite.
        int boardWidth = activity.letterBoard.getWidth();
        int panelWidth = metrics.widthPixels;
        try
        {
            // getDimension returns pixels for the current display. A missing resource throws,
            // which the catch below absorbs.
            panelWidth = (int) activity.getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
        }
        catch(Exception ignored)
        {
            // Falls back to the screen width.
        }
        // For example, a 900-pixel panel over a 600-pixel board gives 1.5, so a grid width of 40
        // becomes 60.
        float scale = (float) panelWidth / boardWidth;
        LetterBoard board = activity.letterBoard;
        // An uninitialized board is left unchanged.
        if(board.initialized)
        {
            // Each int cast truncates: 41 × 1.5 = 61.5 becomes 61, so repeated runs can drift
            // smaller.
            board.gridView.setGridWidth((int) (board.gridView.getGridWidth() * scale));
            board.gridView.setGridHeight((int) (board.gridView.getGridHeight() * scale));
            board.gridView.setLineWidth((int) (board.gridView.getLineWidth() * scale));
            board.letterView.setGridWidth((int) (board.letterView.getGridWidth() * scale));
            board.letterView.setGridHeight((int) (board.letterView.getGridHeight() * scale));
            // Letter size stays a float and is not truncated.
            board.letterView.setLetterSize(board.letterView.getLetterSize() * scale);
            board.streakView.setStreakWidth((int) (board.streakView.getStreakWidth() * scale));
            // Children draw in index order, so re-adding grid, then streaks, then letters puts
            // letters on top of streaks and streaks on top of grid lines.
            board.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            board.addView(board.gridView, params);
            board.addView(board.streakView, params);
            board.addView(board.letterView, params);
            
            // Recompute the pixel end points of every streak for the new cell size.
            StreakView streakView = board.streakView;
            // Only pixel points change here; each streak's start and end cells stay as they were.
            for(StreakView.Streak streak : streakView.streaks)
            {
                streak.start.x = streakView.cellMapper.colToX(streak.startCell.col);
                streak.start.y = streakView.cellMapper.rowToY(streak.startCell.row);
                streak.end.x = streakView.cellMapper.colToX(streak.endCell.col);
                streak.end.y = streakView.cellMapper.rowToY(streak.endCell.row);
            }
        }
    }
}
