/*
 * Opens the score dialog for the activity's game key when clicked, passing the activity's
 * unlocked-achievement map and the names of the three sudoku achievements. Where the plain score
 * click listener passes 1 and two nulls, this one passes 2 and both collections.
 */
package app.sudoku.listeners;

import android.view.View;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sudoku.SudokuActivity;

import app.ui.ScoreDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class SudokuDifficultyClickListener implements View.OnClickListener {
        public SudokuDifficultyClickListener(SudokuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ScoreDialog scoreDialog = new ScoreDialog();
            // The names run easy, medium, hard, the same order in which the result screen unlocks
            // them for difficulties 1 to 3.
            ArrayList<String> achievementKeysArrayList = new ArrayList<>(
                Arrays.asList(
                    activity.getString(R.string.logro_sudoku_facil),
                    activity.getString(R.string.logro_sudoku_medio),
                    activity.getString(R.string.logro_sudoku_dificil)
                )
            );
            scoreDialog.show(
                activity,
                activity.gameKey,
                true,
                true,
                2,
                activity.achievementsUnlocked,
                achievementKeysArrayList
            );
        }

        public final SudokuActivity activity;
    }
