/*
 * Holds what a snapshot commit needs. When run as a continuation, it starts commitAndClose on the
 * client and registers a CommitCompleteListener on the resulting task.
 */
package app.ui;

import games.SnapshotsClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that commits snapshotToCommit with metadataChange, then closes saveName once
 * that task completes.
 */
public class CommitAndCloseTask implements Continuation {

  /**
   * Shared with CommitCompleteListener, which marks saveName closed in it.
   */
  public final SnapshotLatches snapshotLatches;
  public final SnapshotsClient client;
  public final games.metadata.Snapshot snapshotToCommit;
  public final games.metadata.SnapshotMetadataChange metadataChange;
  public final String saveName;

  public CommitAndCloseTask(
      SnapshotLatches snapshotLatches,
      SnapshotsClient client,
      games.metadata.Snapshot snapshotToCommit,
      games.metadata.SnapshotMetadataChange metadataChange,
      String saveName) {
    this.snapshotLatches = snapshotLatches;
    this.client = client;
    this.snapshotToCommit = snapshotToCommit;
    this.metadataChange = metadataChange;
    this.saveName = saveName;
  }

  @Override
  public Object then(Task task) {
    Task commitAndCloseTask =
        client.commitAndClose(snapshotToCommit, metadataChange);
    // The listener reads snapshotLatches and saveName back from this object.
    commitAndCloseTask.addOnCompleteListener(new CommitCompleteListener(this));
    return commitAndCloseTask;
  }
}
