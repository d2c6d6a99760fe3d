/*
 * Ignores the previous task and opens the snapshot by the unique name taken from snapshot. The
 * listener is given snapshotLatches and snapshotName so it can update the latch for that name.
 */
package app.ui;

import games.SnapshotsClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that opens the snapshot by its unique name and passes the outcome to
 * SnapshotOpenListener along with snapshotName.
 */
public class OpenByMetadataTask implements Continuation {

  public final SnapshotLatches snapshotLatches;
  public final SnapshotsClient client;
  /**
   * Only its unique name is read, to choose which snapshot to open.
   */
  public final games.metadata.SnapshotMetadata snapshot;
  public final String snapshotName;

  public OpenByMetadataTask(
      SnapshotLatches snapshotLatches,
      SnapshotsClient client,
      games.metadata.SnapshotMetadata snapshot,
      String snapshotName) {
    this.snapshotLatches = snapshotLatches;
    this.client = client;
    this.snapshot = snapshot;
    this.snapshotName = snapshotName;
  }

  @Override
  public Object then(Task task) {
    Task openTask =
        client.open(snapshot.getUniqueName(), false, -1);
    // The listener is attached before the task is returned, so it sees the outcome alongside the
    // rest of the chain.
    openTask.addOnCompleteListener(new SnapshotOpenListener(snapshotLatches, snapshotName));
    // The open task itself is returned as this continuation's result.
    return openTask;
  }
}
