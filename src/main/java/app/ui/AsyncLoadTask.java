package app.ui;

import android.os.AsyncTask;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;

/**
 * Creates an {@link AsyncTask} to wait for a snapshot to load.
 */
public class AsyncLoadTask extends AsyncTask<Void, Void, Void> {

    public final TaskCompletionSource resultSink;
    public final CountDownLatch latch;
    public final SnapshotLatches outer;

    public AsyncLoadTask(
            SnapshotLatches opener, CountDownLatch latch, TaskCompletionSource completionSource) {
        outer = opener;
        this.latch = latch;
        this.resultSink = completionSource;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Blocks the background thread until the latch opens; a null latch skips the wait. Exactly
        // one result is posted: CloseStatusResult if interrupted, CommitStatusResult otherwise.
        SnapshotLatches.SnapshotAttempt latchAttempt = outer.new SnapshotAttempt(latch);
        if (latchAttempt.latch != null) {
            try {
                latchAttempt.latch.await();
            } catch (InterruptedException interruptedexception) {
                resultSink.setResult(new CloseStatusResult(latchAttempt));
                return null;
            }
        }
        resultSink.setResult(new CommitStatusResult(latchAttempt));
        return null;
    }
}
