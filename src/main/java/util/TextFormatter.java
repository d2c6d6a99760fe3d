/*
 * Appends to the caller's builder, so the builder keeps the added text after the call.
 */
package util;

public class TextFormatter {

    /** Appends the number and the suffix, e.g. 33 and "%" give "33%". */
    public static String appendSuffix(int number, StringBuilder sb, String suffix) {
        return sb.append(number).append(suffix).toString();
    }
}
