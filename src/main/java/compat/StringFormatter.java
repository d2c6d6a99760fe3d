package compat;

public class StringFormatter {

    public static String concat(String first, String second) {
        return first + second;
    }
}
