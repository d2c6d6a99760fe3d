package androidx.activity;

/**
 * The string-builder helper under the short name the dice listeners call.
 */
public final class c_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
