/*
 * Gives a count's scaled share of a total; percent and calculate are other names for percentOf.
 */
package app.game.listeners;

/**
 * Share of a count in a total, e.g. 1 of 3 with scale 100 gives 33.33; callers cut it to an int.
 * No games played (total 0) gives 0.
 */
public class PercentCalculator {

    public static double percentOf(int part, int total, double scale) {
        if (total == 0) {
            return 0;
        }
        // scale is a double, so 1 * 100.0 / 3 keeps the fraction (33.33) instead of dividing as
        // integers.
        return part * scale / total;
    }

    public static double percent(int part, int total, int scale) {
        return percentOf(part, total, scale);
    }

    public static double calculate(int part, int total, int scale) {
        return percentOf(part, total, scale);
    }
}
