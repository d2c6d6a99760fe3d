package app.ui;

import android.util.Log;

/**
 * A completion listener that can be used to make sure the snapshot is closed after
 * an operation is complete.
 */
public class SnapshotCloseListener implements p4.d_2<Void> {

    public final PrizeLoader coordinator;

    public SnapshotCloseListener(PrizeLoader coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void a(p4.i_2<Void> task) {
        // The name that is logged is the same key that is marked closed in coordinator.repository
        // when the task completes.
        Log.d("SnapshotCoordinator", "Closed " + coordinator.request.t0().I0());
        SnapshotOpener.markClosed(coordinator.repository, coordinator.request.t0().I0());
    }
}
