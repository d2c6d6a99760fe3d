/*
 * Holds an Executor and a TaskCallback together in final public fields set once by the
 * constructor.
 */
package app.layout;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public final Executor executor;
    public final TaskCallback callback;

    public ExecutorConfig(Executor executor, TaskCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
