package app.state;

import java.text.NumberFormat;

public class ScoreFormatter {
    public static boolean enabled;
    public static NumberFormat formatter;
    // The same format under the name the coin store reads (set together with formatter).
    public static NumberFormat numberFormat;
    public static String prefix, suffix;
    public static int maxScore, elapsedTime;

    /**
     * formatter must be set before either method is called, since both use it unchecked.
     */
    public static String formatScore() {
        return formatter.format(maxScore);
    }

    public static String formatTime() {
        return formatter.format(elapsedTime);
    }
}
