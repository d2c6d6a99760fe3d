package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A completion listener that can be used to make sure the snapshot is closed after
 * an operation is complete.
 */
public class SnapshotCloseListener implements OnCompleteListener<Void> {

    public final DiscardAndCloseTask coordinator;

    public SnapshotCloseListener(DiscardAndCloseTask coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The name that is logged is the same key that is marked closed in coordinator.repository
        // when the task completes.
        Log.d("SnapshotCoordinator", "Closed " + coordinator.request.getGame().getDisplayName());
        SnapshotLatches.markClosed(coordinator.repository, coordinator.request.getGame().getDisplayName());
    }
}
