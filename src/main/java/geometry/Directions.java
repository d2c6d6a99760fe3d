/*
 * Maps direction codes 1 to 9 to column and row steps. Code 1 is the no-move entry and the rest
 * are the eight compass steps, with north as row -1.
 */
package geometry;

/**
 * The eight directions a word may run in, as codes 1-9 (1 = none, never used for placing).
 */
public final class Directions {
    // code:           1  2  3   4  5  6   7   8  9
    //                 -  E  W   N  S  SE  NW  SW NE
    private static final int[] COLUMN_STEP = {0, 1, -1, 0, 0, 1, -1, -1, 1};
    private static final int[] ROW_STEP = {0, 0, 0, -1, 1, 1, -1, 1, -1};
    private static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Returns the same array on every call, not a copy, so a change made by a caller affects
     * everyone.
     */
    public static int[] values() {
        return VALUES;
    }

    public static int ordinal(int direction) {
        return direction - 1;
    }

    /**
     * The array index is code - 1, so a code outside 1 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public static int columnStep(int direction) {
        return COLUMN_STEP[direction - 1];
    }

    public static int rowStep(int direction) {
        return ROW_STEP[direction - 1];
    }
}
