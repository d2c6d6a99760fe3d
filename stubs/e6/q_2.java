// Stand-in for Firebase Crashlytics' controller as e6.w_2 names it: the crash-marker file (c.h()),
// the session reports (i.h(sessionId)) and the id of the previous session (f()).
package e6;

import java.io.File;

public class q_2 {
    public final MarkerFile c;
    public final SessionReports i;
    public final String previousSessionId;

    public q_2(MarkerFile c, SessionReports i, String previousSessionId) {
        this.c = c;
        this.i = i;
        this.previousSessionId = previousSessionId;
    }

    public String f() {
        return previousSessionId;
    }

    public interface MarkerFile {
        File h();
    }

    public interface SessionReports {
        boolean h(String sessionId);
    }
}
