/*
 * Watches the word-search progress and, on a finished update, stops the ticker and whichever timer
 * is running, then shows the round's result.
 */
package listeners;

import android.os.SystemClock;

import androidx.lifecycle.Observer;

import app.wordsearch.WordSearchViewModel;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

/**
 * Ends the round when every word of the board has been found.
 */
public class PublisherObserver implements Observer<WordSearchViewModel.Progress> {
    public final SopaLetrasActivity activity;

    public PublisherObserver(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WordSearchViewModel.Progress progress) {
        // Null updates, unfinished ones and any that arrive once gameEnded is set return at once
        // and leave every timer running.
        if (progress == null || !progress.finished || activity.gameEnded) return;
        activity.viewModel.ticker.stop();
        if (activity.gameActive) {
            activity.chronometer.stop();
            // The play time is the milliseconds since the chronometer's base, taken right after
            // the chronometer is stopped.
            activity.gameTime = SystemClock.elapsedRealtime() - activity.chronometer.getBase();
            activity.pauseButton.setClickable(false);
        } else if (activity.secondTimer != null) {
            // the time-out must not end the round a second time
            activity.secondTimer.cancel();
        }
        activity.showFinishResult(false);
    }
}
