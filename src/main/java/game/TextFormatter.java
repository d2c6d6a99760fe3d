package game;

public class TextFormatter {

    /** Appends the number and the suffix, e.g. 33 and "%" give "33%". */
    public static String concat(int number, StringBuilder sb, String suffix) {
        return sb.append(number).append(suffix).toString();
    }
}
