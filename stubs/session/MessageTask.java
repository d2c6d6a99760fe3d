// Stand-in for the measurement task that SessionBridge.send queues: it sends the message.
package session;

import android.os.Bundle;

public class MessageTask implements Runnable {
    private final Session session;
    private final String sessionId;
    private final String action;
    private final Bundle data;

    public MessageTask(Session session, String sessionId, String action, Bundle data) {
        this.session = session;
        this.sessionId = sessionId;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        session.send(sessionId, action, data);
    }
}
