package util;

public class StringFormatter {

    /**
     * Joins the two texts, first a then b.
     */
    public static String format(String a, String b) {
        return a + b;
    }
}
