/*
 * Joins two string-number pairs in order into a presized builder; join(16, "a", 1, "b", 2) gives
 * "a1b2".
 */
package ads.task;

public final class StringUtil {
    public static String join(int capacity, String first, int firstNumber, String second, int secondNumber) {
        return new StringBuilder(capacity).append(first).append(firstNumber).append(second).append(secondNumber).toString();
    }
}
