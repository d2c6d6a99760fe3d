/*
 * Joins two strings with Java's + operator, which turns a null into the text "null".
 */
package text;

public class StringFormatter {

    /**
     * Joins the two texts, first a then b.
     */
    public static String concat(String a, String b) {
        return a + b;
    }
}
