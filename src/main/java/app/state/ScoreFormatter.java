package app.state;

import java.text.NumberFormat;

public class ScoreFormatter {
    public static boolean enabled;
    public static NumberFormat formatter;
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
