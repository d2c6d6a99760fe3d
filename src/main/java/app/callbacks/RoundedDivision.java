/*
 * Forwards rounded division to MathUtil.divideRounded under another class name.
 */
package app.callbacks;

/**
 * The name the word search and Sudoku use for MathUtil's rounded division.
 */
public final class RoundedDivision {
    public static long divideRounded(double dividend, long divisor) {
        return MathUtil.divideRounded(dividend, divisor);
    }
}
