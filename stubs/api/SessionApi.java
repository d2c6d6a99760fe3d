// Stand-in for the Firebase Analytics (measurement) SDK interface that app.relay.SessionBridge
// implements.
package api;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface SessionApi {
    void leave(String sessionId);

    void send(String sessionId, String action, Bundle data);

    void broadcast(Bundle data);

    void ping(String sessionId);

    void post(String sessionId, String key, Bundle data);

    List<Bundle> fetch(String sessionId, String key);

    String getSessionId();

    String getPackageName();

    String getUserId();

    int getCount(String key);

    long getTimestamp();

    String getLabel();

    Map<String, Object> query(String sessionId, String action, boolean refresh);
}
