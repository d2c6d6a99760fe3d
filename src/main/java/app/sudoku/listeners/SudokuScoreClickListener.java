/*
 * On click, opens the score dialog for the game's key with 1 and no achievement map or names,
 * unlike the difficulty listener, which passes 2 and both collections.
 */
package app.sudoku.listeners;

import android.view.View;

import evdavik.pasatiempos.Sudoku.SudokuActivity;

import app.ui.ScoreDialog;

public class SudokuScoreClickListener implements View.OnClickListener {
        public SudokuScoreClickListener(SudokuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ScoreDialog scoreDialog = new ScoreDialog();
            scoreDialog.show(activity, activity.gameKey, true, true, 1, null, null);
        }

        public final SudokuActivity activity;
    }
