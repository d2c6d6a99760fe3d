/*
 * Shares one Random for shuffling lists and drawing ints.
 */
package util;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class RandomUtils {
    public static Random random = new Random();

    public static void shuffle(List<?> list) {
        Collections.shuffle(list, random);
    }

    /**
     * A random int of 0 or more.
     */
    public static int nextInt() {
        // nextInt(Integer.MAX_VALUE) gives 0 up to Integer.MAX_VALUE - 1, never the maximum
        // itself.
        return random.nextInt(Integer.MAX_VALUE);
    }
}
