package app.ui;

/**
 * Holds shared static game information.
 */
public class GameState {
    /**
     * These are static, so they are shared across the whole process and start again at 0 when it
     * restarts.
     */
    public static int totalCount = 0, pendingCount = 0;
    public static boolean soundEnabled;
}
