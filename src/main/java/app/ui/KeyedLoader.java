package app.ui;

import client.KeyedRequest;
import client.RequestClient;
import tasks.TaskContinuation;
import tasks.TaskResult;
import snapshots.SnapshotsClient;

public class KeyedLoader implements TaskContinuation {

    public final GameRepository repository;
    public final SnapshotsClient client;
    public final String key;
    public final boolean forceRefresh;

    public KeyedLoader(GameRepository repository, SnapshotsClient client, String key, boolean forceRefresh) {
        this.repository = repository;
        this.client = client;
        this.key = key;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Ignores the incoming task. The client must also be a RequestClient, or the cast throws
     * ClassCastException.
     */
    @Override
    public Object continueWith(TaskResult task) {
        // The returned fetch task keeps the chain waiting. RepositoryCompleteListener receives the
        // result together with its key.
        TaskResult fetchTask = ((RequestClient) client).fetch(new KeyedRequest(key, forceRefresh, -1));
        fetchTask.addOnCompleteListener(new RepositoryCompleteListener(repository, key));
        return fetchTask;
    }
}
