/*
 * Exposes a Session through the SessionApi interface. leave, send, broadcast and ping each wrap
 * their arguments in a task bound to the session and hand it to the session's executor. They
 * return before that work runs and report nothing back. broadcast and ping build the same
 * NotifyTask type, one from a Bundle and one from a session id. Every other method calls the
 * session directly on the caller's thread and returns its answer unchanged.
 */
package app.relay;

import android.os.Bundle;

import session.NotifyTask;
import session.MessageTask;
import session.Session;
import session.StringTask;

import java.util.List;
import java.util.Map;

import api.SessionApi;

public final class SessionBridge implements SessionApi {
    /**
     * Public and final: the one session that every call forwards to, shared with anyone who holds
     * the bridge.
     */
    public final Session service;

    public SessionBridge(Session session) {
        service = session;
    }

    @Override
    public void leave(String sessionId) {
        service.executor.execute(new StringTask(service, sessionId));
    }

    @Override
    public void send(String sessionId, String action, Bundle data) {
        service.executor.execute(new MessageTask(service, sessionId, action, data));
    }

    @Override
    public void broadcast(Bundle data) {
        service.executor.execute(new NotifyTask(service, data));
    }

    @Override
    public void ping(String sessionId) {
        service.executor.execute(new NotifyTask(service, sessionId));
    }

    @Override
    public void post(String sessionId, String key, Bundle data) {
        service.post(sessionId, key, data);
    }

    @Override
    public List<Bundle> fetch(String sessionId, String key) {
        return service.fetch(sessionId, key);
    }

    @Override
    public String getSessionId() {
        return service.getSessionId();
    }

    @Override
    public String getPackageName() {
        return service.getPackageName();
    }

    @Override
    public String getUserId() {
        return service.getUserId();
    }

    @Override
    public int getCount(String key) {
        return service.getCount(key);
    }

    @Override
    public long getTimestamp() {
        return service.getTimestamp();
    }

    @Override
    public String getLabel() {
        return service.getLabel();
    }

    @Override
    public Map<String, Object> query(String sessionId, String action, boolean refresh) {
        return service.query(sessionId, action, refresh);
    }
}
