/*
 * Takes each finished drag from the letter board with the letters it spelled. A match in the
 * current puzzle updates the word, the streak, the score and the list; once every word is found, a
 * finished Progress goes to the view model.
 */
package listeners;

import android.graphics.Color;

import app.wordsearch.WordSearchViewModel;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.Sopaletras.custom.LetterBoard;
import evdavik.pasatiempos.Sopaletras.custom.StreakView;
import model.Puzzle;
import model.PuzzleWord;

/**
 * Checks a finished drag against the words of the board: a listed word (either way) keeps its
 * streak in the next highlight colour, is marked in the list and scores; any other drag is undone.
 */
public class WordSelectionListener implements LetterBoard.OnLetterSelectionListener {
    // 9 words of an easy board make the 1800 of its achievement
    public static final int POINTS_PER_WORD = 200;

    public final SopaLetrasActivity activity;

    public WordSelectionListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionEnd(StreakView.Streak streak, String word) {
        StreakView streakView = activity.letterBoard.streakView;
        Puzzle puzzle = activity.viewModel.currentGrid;
        // While the round is over or no puzzle is loaded, no drag can match, so the streak is
        // always dropped.
        PuzzleWord found = activity.gameEnded || puzzle == null ? null : puzzle.match(word);
        if (found == null) {
            streakView.streaks.remove(streak);
            streakView.invalidate();
            return;
        }
        // The colour comes from how many words were found earlier, counted before found is set.
        // The first word takes entry 0 of activity.words, and with 5 entries the sixth word wraps
        // back to entry 0.
        int foundBefore = 0;
        for (PuzzleWord w : puzzle.words) if (w.found) foundBefore++;
        found.found = true;
        found.color = Color.parseColor(activity.words.get(foundBefore % activity.words.size()));
        // The streak's cells are saved on the word so StateObserver can redraw it when the board
        // is loaded again.
        found.startRow = streak.startCell.row;
        found.startCol = streak.startCell.col;
        found.endRow = streak.endCell.row;
        found.endCol = streak.endCell.col;
        streak.color = found.color;
        streakView.invalidate();
        // Each word adds 200 to the score, and the new total is shown at once.
        activity.score += POINTS_PER_WORD;
        activity.pointsText.setText(String.valueOf(activity.score));
        if (activity.wordListAdapter != null) activity.wordListAdapter.notifyDataSetChanged();
        // The finished Progress carries the view model's tick count and the last word found.
        if (puzzle.allFound()) {
            activity.viewModel.publisherQueue.setValue(
                    new WordSearchViewModel.Progress(true, activity.viewModel.tickCount, word));
        }
    }
}
