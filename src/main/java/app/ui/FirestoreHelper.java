package app.ui;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

/**
 * The snapshot coordinator under the name the commit tasks use.
 */
public class FirestoreHelper extends GameRepository {

    public static void closeSnapshot(FirestoreHelper helper, String name) {
        markClosed(helper, name);
    }

    public static class ResultHolder {
        public CountDownLatch latch;
        public Status commitStatus, closeStatus;
    }
}
