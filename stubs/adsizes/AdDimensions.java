// Stand-in for Google Mobile Ads' AdSize (width and height of a banner) as the legacy
// ads.banner.AdSize names it.
package adsizes;

public final class AdDimensions {
    public final int width;
    public final int height;
    public final String label;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.label = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height)) + "_as";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdDimensions)) return false;
        AdDimensions other = (AdDimensions) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
