package dispatch;

import app.layout.DispatchCallback;

import runtime.RowWriter;
import runtime.RuntimeCore;
import runtime.TextFormatter;

import adapters.ObjectTypeAdapters;

import backend.BackendLookup;

import store.RecordStore;

import sync.SyncGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs each dispatch as a DispatchTask on the injected executor. The dependencies are held for
 * that task.
 */
public class ExecutorDispatcher implements Dispatcher {
    /**
     * The logger is named after RuntimeCore, not this class.
     */
    public static final Logger logger = Logger.getLogger(RuntimeCore.class.getName());

    public final BackendLookup backendLookup;
    public final ObjectTypeAdapters objectTypeAdapters;
    public final RecordStore recordStore;
    public final SyncGuard syncGuard;
    public final Executor executor;

    public ExecutorDispatcher(Executor executor, BackendLookup backendLookup, ObjectTypeAdapters objectTypeAdapters, RecordStore recordStore, SyncGuard dispatcher) {
        this.executor = executor;
        this.backendLookup = backendLookup;
        this.objectTypeAdapters = objectTypeAdapters;
        this.recordStore = recordStore;
        // The constructor parameter called dispatcher is the SyncGuard.
        this.syncGuard = dispatcher;
    }

    @Override
    public void dispatch(TextFormatter textWriter, RowWriter rowWriter, DispatchCallback config) {
        // Returns immediately. The task later runs on whatever thread the executor uses, and
        // receives config before rowWriter.
        this.executor.execute(new DispatchTask(this, textWriter, config, rowWriter));
    }
}
