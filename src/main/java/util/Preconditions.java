/*
 * Static argument checks that return their input unchanged so they can be used inline, plus a
 * helper that merges two strings character by character.
 */
package util;

public final class Preconditions {
    public static int checkNonNegative(int value){
        if (value < 0) {
            throw new IllegalArgumentException();
        }

        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /**
     * source must be as long as interleaved or one character longer. For example, "abc" with "xy"
     * gives lengthDiff 1 and yields "axbycz", while "ab" with "abc" gives -1 and throws.
     */
    public static String interleave(String source, String interleaved){
        int lengthDiff = source.length() - interleaved.length();

        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder result = new StringBuilder(source.length() + interleaved.length());

        for (int index = 0; index < source.length(); index++) {
            result.append(source.charAt(index));
            if (interleaved.length() > index) {
                result.append(interleaved.charAt(index));
            }
        }

        return result.toString();
    }
}
