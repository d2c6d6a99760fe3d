/*
 * Acts as a task continuation that ignores the finished task it receives, opens the snapshot named
 * by key through the client, and attaches a RepositoryCompleteListener keyed the same way so the
 * repository learns of the result. It returns the new fetch task, so anything chained after it
 * waits for that fetch rather than the earlier task.
 */
package app.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import snapshots.SnapshotsClient;

public class KeyedLoader implements Continuation {

    public final SnapshotLatches repository;
    public final SnapshotsClient client;
    public final String key;
    public final boolean forceRefresh;

    public KeyedLoader(SnapshotLatches repository, SnapshotsClient client, String key, boolean forceRefresh) {
        this.repository = repository;
        this.client = client;
        this.key = key;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Ignores the incoming task.
     */
    @Override
    public Object then(Task task) {
        Task fetchTask = client.open(key, forceRefresh, -1);
        fetchTask.addOnCompleteListener(new RepositoryCompleteListener(repository, key));
        return fetchTask;
    }
}
