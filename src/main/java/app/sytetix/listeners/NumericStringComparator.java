/*
 * Orders strings by the number formed from all their digits, so "a12" sorts after "b3" (12 - 3 =
 * 9); a string with no digits counts as 0.
 */
package app.sytetix.listeners;

import java.util.Comparator;

import evdavik.pasatiempos.SyteTix.AvatarEditor;

public class NumericStringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return extractNumber(a) - extractNumber(b);
    }

    public NumericStringComparator(AvatarEditor instance) {}

    public int extractNumber(String str) {
        String numericPart = str.replaceAll("\\D", "");
        return numericPart.isEmpty() ? 0 : Integer.parseInt(numericPart);
    }
}
