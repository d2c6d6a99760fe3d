/*
 * Maps flip direction values to zero-based positions, so ordinalOf(1) is 0 and ordinalOf(3) is 2;
 * verify throws for the value 0.
 */
package mapping;

/**
 * Flip directions are numbered from 1; ordinalOf gives their position from 0, and 0 is no
 * direction at all.
 */
public final class FlipDirections {

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static void verify(int value) {
        if (value == 0) {
            throw new NullPointerException("No flip direction");
        }
    }
}
