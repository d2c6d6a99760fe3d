/*
 * On each tick, publishes the view model's tick count and then increments it, giving 0, 1, 2 after
 * a reset. setValue must run on the main thread.
 */
package app.wordsearch;

import androidx.lifecycle.MutableLiveData;

import util.Ticker;

public final class TimerTickListener implements Ticker.TickListener {
    public final WordSearchViewModel viewModel;

    public TimerTickListener(WordSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onTick(long time) {
        final WordSearchViewModel wordSearchViewModel = viewModel;
        MutableLiveData<Integer> tickLiveData = wordSearchViewModel.tickLiveData;
        int count = wordSearchViewModel.tickCount++;
        tickLiveData.setValue(count);
    }

}
