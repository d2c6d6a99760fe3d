/*
 * Adapts a SnapshotLatches.ResultHolder into a Result whose status is the holder's commitStatus,
 * read from the holder each time getStatus() is called.
 */
package app.ui;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public class CommitStatusResult implements Result {

    public final SnapshotLatches.ResultHolder callbackHolder;

    public CommitStatusResult(SnapshotLatches.ResultHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public Status getStatus() {
        return callbackHolder.commitStatus;
    }
}
