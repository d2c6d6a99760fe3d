// Stand-in for the Firebase Analytics (measurement) service that app.relay.SessionBridge wraps:
// an executor for queued calls and the calls themselves.
package session;

import api.SessionApi;

import java.util.concurrent.Executor;

public abstract class Session implements SessionApi {
    public final Executor executor;

    protected Session(Executor executor) {
        this.executor = executor;
    }
}
