/*
 * Holds two fixed arrays of Android attribute resource ids, each in ascending order.
 */
package app.res.attrs;

public final class AttrIds
{
    public static final int[] layoutAttrs = {2130903541, 2130903875};
    
    public static final int[] styleAttrs = {16842931, 2130903550, 2130903551, 2130903552, 2130903601, 2130903611, 2130903612};
}
