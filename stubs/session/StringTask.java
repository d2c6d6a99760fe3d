// Stand-in for the measurement task that SessionBridge.leave queues: it leaves the session.
package session;

public class StringTask implements Runnable {
    private final Session session;
    private final String sessionId;

    public StringTask(Session session, String sessionId) {
        this.session = session;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        session.leave(sessionId);
    }
}
