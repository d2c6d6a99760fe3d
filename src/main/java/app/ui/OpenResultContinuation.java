/*
 * Unwraps the finished task so the next step in the chain receives the opened value itself.
 */
package app.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Passes the result of the snapshot open on unchanged (a failed open fails the chain).
 */
public class OpenResultContinuation implements Continuation {

    public final Continuation source;

    public OpenResultContinuation(Continuation source) {
        this.source = source;
    }

    @Override
    public Object then(Task task) throws Exception {
        // getResult throws when the task failed, and that exception becomes the failure of this
        // continuation's task.
        return task.getResult();
    }
}
