/*
 * Adapts a SnapshotLatches.ResultHolder into a Result whose status is the holder's closeStatus,
 * read again on each getStatus() call.
 */
package app.ui;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public class CloseStatusResult implements Result {

    public final SnapshotLatches.ResultHolder callbackHolder;

    public CloseStatusResult(SnapshotLatches.ResultHolder callbackHolder) {
      this.callbackHolder = callbackHolder;
    }

    @Override
    public Status getStatus() {
      return callbackHolder.closeStatus;
    }
}
