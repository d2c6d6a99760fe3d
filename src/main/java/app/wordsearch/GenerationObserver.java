package app.wordsearch;

import androidx.lifecycle.o_2;

import model.Puzzle;

public final class GenerationObserver implements p8.b_2 {
    public final WordSearchViewModel viewModel;

    public GenerationObserver(WordSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object value) {

        final Puzzle grid = (Puzzle) value;

        final WordSearchViewModel wordSearchViewModel = viewModel;

        wordSearchViewModel.tickCount = 0;
        wordSearchViewModel.ticker.start();

        wordSearchViewModel.currentGrid = grid;

        final WordSearchViewModel.GridLoaded state = new WordSearchViewModel.GridLoaded(grid);
        // Replacing Playing here is what lets startGame run again.
        wordSearchViewModel.state = state;

        o_2<WordSearchViewModel.State> stateLiveData = wordSearchViewModel.stateLiveData;
        stateLiveData.i(state);
    }
}
