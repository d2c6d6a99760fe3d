/*
 * When the commit-and-close task finishes, logs the save name and marks it closed in the
 * coordinator's SnapshotLatches.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CommitCompleteListener implements OnCompleteListener<games.metadata.SnapshotMetadata> {

  public final CommitAndCloseTask coordinator;

  public CommitCompleteListener(CommitAndCloseTask coordinator) {
    this.coordinator = coordinator;
  }

  @Override
  public void onComplete(Task<games.metadata.SnapshotMetadata> task) {
    Log.d(
        "SnapshotCoordinator", "CommitAndClose complete, closing " + coordinator.saveName);
    // Runs whether the task succeeded or failed; the task's result is never read.
    SnapshotLatches.markClosed(coordinator.snapshotLatches, coordinator.saveName);
  }
}
