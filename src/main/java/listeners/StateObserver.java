/*
 * Puts each loaded board from the word-search view model on screen. The letter matrix goes to the
 * letter board and the words to a new WordListAdapter on the word grid. Every found word gets its
 * streak back from the cells and colour saved on it.
 */
package listeners;

import androidx.lifecycle.Observer;

import app.wordsearch.WordSearchViewModel;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.Sopaletras.custom.StreakView;
import model.PuzzleWord;

/**
 * Puts a loaded board on screen: its letters, its word list and the streaks of the words already
 * found (the board is loaded again when the screen comes back).
 */
public class StateObserver implements Observer<WordSearchViewModel.State> {
    public final SopaLetrasActivity activity;

    public StateObserver(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WordSearchViewModel.State state) {
        // Other states, and a GridLoaded without a grid, leave the screen as it was.
        if (!(state instanceof WordSearchViewModel.GridLoaded)) return;
        WordSearchViewModel.GridLoaded loaded = (WordSearchViewModel.GridLoaded) state;
        if (loaded.grid == null) return;
        activity.letterBoard.setDataAdapter(loaded.grid.matrix);
        activity.wordListAdapter = new WordListAdapter(activity, loaded.grid.words);
        activity.wordGrid.setAdapter(activity.wordListAdapter);
        StreakView streakView = activity.letterBoard.streakView;
        // The old streaks are cleared first, so loading the same board again does not add its
        // found words a second time.
        streakView.streaks.clear();
        for (PuzzleWord word : loaded.grid.words) {
            if (!word.found) continue;
            StreakView.Streak streak = new StreakView.Streak();
            streak.startCell = new StreakView.GridIndex(word.startRow, word.startCol);
            streak.endCell = new StreakView.GridIndex(word.endRow, word.endCol);
            streak.color = word.color;
            // Each rebuilt streak is passed to place before it joins the list, and a single
            // invalidate afterwards redraws them all.
            streakView.place(streak);
            streakView.streaks.add(streak);
        }
        streakView.invalidate();
    }
}
