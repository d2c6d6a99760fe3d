/*
 * Click listener bound to one fixed string, which it forwards to the activity's showLeaderboard on
 * every click, so one class serves several option views, each with its own value.
 */
package app.sudoku.listeners;

import android.view.View;

import evdavik.pasatiempos.Sudoku.SudokuActivity;

public class SudokuOptionClickListener implements View.OnClickListener {
        public SudokuOptionClickListener(SudokuActivity activity, String value) {
            this.activity = activity;
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            activity.showLeaderboard(value);
        }

        public final String value;
        public final SudokuActivity activity;
    }
