/*
 * Builds fixed arrays of attribute identifiers once, when the class loads, grouped into named
 * sets. Every array is in ascending numeric order.
 */
package app.callbacks;

public final class ResourceStyleables {
    public static final int[] tintAttrs;
    public static final int[] shapeAttrs;
    public static final int[] allAttrs;
    public static final int[] chipAttrs;
    public static final int[] cardAttrs;
    public static final int[] buttonAttrs;

    static {
        tintAttrs = new int[]{
                2130903460, 2130903463
        };
        shapeAttrs = new int[]{
                2130903459,
                2130903462,
                2130903623,
                2130903627
        };
        // Contains every entry of tintAttrs, shapeAttrs and chipAttrs, but only two of the
        // cardAttrs entries.
        allAttrs = new int[]{
                2130903459,
                2130903460,
                2130903461,
                2130903462,
                2130903463,
                2130903618,
                2130903619,
                2130903623,
                2130903627,
                2130903850,
                2130903879
        };
        chipAttrs = new int[]{
                2130903618,
                2130903619
        };
        cardAttrs = new int[]{
                2130903512,
                2130903806,
                2130903850,
                2130903878,
                2130903879,
                2130903880
        };
        buttonAttrs = new int[]{
                2130903108,
                2130903109,
                2130903110,
                2130903111,
                2130903112,
                2130903624,
                2130903821,
                2130903957,
                2130903959,
                2130903960
        };
    }
}
