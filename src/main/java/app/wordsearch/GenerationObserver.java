/*
 * Receives the generated puzzle on the main thread. It resets the tick count, starts the ticker,
 * stores the puzzle, and publishes a GridLoaded state to observers.
 */
package app.wordsearch;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import model.Puzzle;

public final class GenerationObserver implements Consumer<Object> {
    public final WordSearchViewModel viewModel;

    public GenerationObserver(WordSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {

        // The cast throws ClassCastException for anything but a Puzzle.
        final Puzzle grid = (Puzzle) value;

        final WordSearchViewModel wordSearchViewModel = viewModel;

        // The counter is reset before the ticker starts, so the first tick published is 0.
        wordSearchViewModel.tickCount = 0;
        wordSearchViewModel.ticker.start();

        wordSearchViewModel.currentGrid = grid;

        final WordSearchViewModel.GridLoaded state = new WordSearchViewModel.GridLoaded(grid);
        wordSearchViewModel.state = state;

        MutableLiveData<WordSearchViewModel.State> stateLiveData = wordSearchViewModel.stateLiveData;
        stateLiveData.setValue(state);
    }
}
