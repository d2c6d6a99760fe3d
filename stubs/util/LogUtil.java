// Stand-in for the Play Games internal log helper that app.ui.SnapshotManager uses: the games
// logger and the log tag of a class.
package util;

import logging.Logger;

public final class LogUtil {
    public static final Logger logger = new Logger("Games");

    public static String tag(String className) {
        return className;
    }
}
