/*
 * When the animation this is attached to ends, counts the game as played, then after an 1100 ms
 * pause on the main thread runs SudokuResultAnimator to build the result screen.
 */
package app.sudoku.listeners;

import android.os.Handler;
import android.os.Looper;

import evdavik.pasatiempos.Sudoku.SudokuActivity;

public class SudokuRevealCallback implements app.ui.AnimationHelper.AnimationCallback {
    public SudokuRevealCallback(SudokuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.countPlayedGame();
        new Handler(Looper.getMainLooper()).postDelayed(new SudokuResultAnimator(activity), 1100L);
    }

    public final SudokuActivity activity;
}
