/*
 * Divides and rounds to the nearest long; for example, 1400 / 35 gives 40.
 */
package app.callbacks;

public final class MathUtil {
    public static long divideRounded(double dividend, double divisor) {
        return Math.round(dividend / divisor);
    }
}
