package app.ui;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;

/**
 * The latch wait of SnapshotManager.openSnapshot under the name it uses.
 */
public class LatchWaitTask extends AsyncLoadTask {

    public LatchWaitTask(SnapshotOpener opener, CountDownLatch latch, TaskCompletionSource source) {
        super(opener, latch, source);
    }
}
