/*
 * Holds one fixed array of Android attribute resource ids in ascending order.
 */
package app.res.styleable;

public final class StyleableIds
{
    public static final int[] styleableAttrs = {16842948, 16842987, 16842993, 2130903410, 2130903411, 2130903412, 2130903413,
            2130903414, 2130903549, 2130903807, 2130903851, 2130903862};
}
