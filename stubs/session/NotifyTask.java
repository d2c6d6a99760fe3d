// Stand-in for the measurement task that SessionBridge.broadcast (with a Bundle) and ping (with a
// session id) queue.
package session;

import android.os.Bundle;

public class NotifyTask implements Runnable {
    private final Session session;
    private final Bundle data;
    private final String sessionId;

    public NotifyTask(Session session, Bundle data) {
        this.session = session;
        this.data = data;
        this.sessionId = null;
    }

    public NotifyTask(Session session, String sessionId) {
        this.session = session;
        this.data = null;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if (data != null) session.broadcast(data);
        else session.ping(sessionId);
    }
}
