/*
 * Appends value's digits to the caller's builder, which stays changed, then checks whether options
 * holds the whole string.
 */
package app.callbacks;

import java.util.List;

public final class ListContainsChecker {

    public static boolean appendAndCheck(int value, StringBuilder text, List<String> options) {
        text.append(String.valueOf(value));
        return options.contains(text.toString());
    }
}
