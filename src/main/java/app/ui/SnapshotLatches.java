package app.ui;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The one snapshot coordinator of the app, shared by every SnapshotManager. It keeps one snapshot
 * name from being opened twice: a name is marked while it is opened and until it is committed or
 * discarded; its latch opens when it is closed.
 */
public class SnapshotLatches {

    public static final SnapshotLatches instance = new SnapshotLatches();

    public final Map<String, CountDownLatch> latches = new HashMap<>();

    /** Marks the name as opening; fails if it is already open. */
    public synchronized Task<Void> markOpening(String name) {
        if (latches.containsKey(name)) {
            return Tasks.forException(new IllegalStateException(name + " is already open"));
        }
        Log.d("SnapshotCoordinator", "Opening " + name);
        latches.put(name, new CountDownLatch(1));
        return Tasks.forResult(null);
    }

    /** Marks the name as closing before a commit or discard. */
    public synchronized Task<Void> markClosing(String name) {
        if (!latches.containsKey(name)) {
            latches.put(name, new CountDownLatch(1));
        }
        Log.d("SnapshotCoordinator", "Closing " + name);
        return Tasks.forResult(null);
    }

    /** Opens the name's latch and forgets it. */
    public static void markClosed(SnapshotLatches opener, String name) {
        CountDownLatch latch;
        synchronized (opener) {
            latch = opener.latches.remove(name);
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Result of waiting on a latch: success, or interrupted. */
    public class SnapshotAttempt extends ResultHolder {
        public SnapshotAttempt(CountDownLatch latch) {
            this.latch = latch;
            this.commitStatus = Status.RESULT_SUCCESS;
            this.closeStatus = Status.RESULT_INTERRUPTED;
        }
    }

    public static class ResultHolder {
        public CountDownLatch latch;
        public Status commitStatus, closeStatus;
    }
}
