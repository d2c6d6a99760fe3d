/*
 * Orders strings by the number formed from all their digits and ignores the other characters. A
 * string with no digits counts as 0.
 */
package app.avatar;

import java.util.Comparator;

public class NumericStringComparator implements Comparator
{
    public NumericStringComparator(AvatarEditor avatarEditor)
    {
    }

    @Override
    public int compare(Object str1, Object str2) {
        // The difference puts item10 after item2, since 10 - 2 = 8 > 0.
        return this.extractNumber((String)str1)-this.extractNumber((String)str2);
    }

    public int extractNumber(String string) {
        String numericString = string.replaceAll("\\D", "");
        return numericString.isEmpty() ? 0 : Integer.parseInt(numericString);
    }
}
