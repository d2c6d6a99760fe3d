package app.ui;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

/**
 * Creates an {@link AsyncTask} to wait for a snapshot to load.
 */
public class AsyncLoadTask extends AsyncTask<Void, Void, Void> {

    public final p4.j_2 resultSink;
    public final CountDownLatch latch;
    public final SnapshotOpener outer;

    public AsyncLoadTask(
            SnapshotOpener opener, CountDownLatch latch, p4.j_2 tasksource) {
        outer = opener;
        this.latch = latch;
        this.resultSink = tasksource;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Blocks the background thread until the latch opens; a null latch skips the wait. Exactly
        // one result is posted: ResultStatusC if interrupted, ResultStatusB otherwise.
        SnapshotOpener.SnapshotAttempt snapshotattempt = outer.new SnapshotAttempt(latch);
        if (snapshotattempt.latch != null) {
            try {
                snapshotattempt.latch.await();
            } catch (InterruptedException interruptedexception) {
                resultSink.a.t(new ResultStatusC(snapshotattempt));
                return null;
            }
        }
        resultSink.a.t(new ResultStatusB(snapshotattempt));
        return null;
    }
}
