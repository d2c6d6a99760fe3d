/*
 * Process-wide counters and a flag that track the interstitial cycle; the class has no methods, so
 * callers read and write the fields directly.
 */
package app.ui;

/**
 * The interstitial cycle of BaseActivity.countPlayedGame: games counted, ads shown, load requested.
 */
public class InterstitialCycle {
    /**
     * These are static, so they are shared across the whole process and start again at 0 when it
     * restarts.
     */
    public static int totalCount = 0, pendingCount = 0;
    /**
     * Not initialized explicitly, so it starts false.
     */
    public static boolean interstitialRequested;
}
