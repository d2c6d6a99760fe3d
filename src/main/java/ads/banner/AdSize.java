/*
 * Wraps an AdDimensions value as a deprecated banner-size type with fixed preset sizes. Equality,
 * hashing and text form all come from the wrapped dimensions.
 */
package ads.banner;

import androidx.annotation.RecentlyNonNull;

import adsizes.AdDimensions;

@Deprecated
public final class AdSize
{
    
    @RecentlyNonNull
    public static final AdSize SMART_BANNER = new AdSize(-1, -2, "mb");
    
    @RecentlyNonNull
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    
    @RecentlyNonNull
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    
    @RecentlyNonNull
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    
    @RecentlyNonNull
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    
    @RecentlyNonNull
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    
    public final AdDimensions delegate;
    
    public AdSize(int width, int height, String type)
    {
        this.delegate = new AdDimensions(width, height);
    }
    
    public AdSize(@RecentlyNonNull AdDimensions delegate)
    {
        this.delegate = delegate;
    }
    
    @Override
    public boolean equals(@RecentlyNonNull Object o)
    {
        // A null argument also fails instanceof, so it returns false.
        if(!(o instanceof AdSize)) return false;
        AdSize adSize = (AdSize) o;
        return this.delegate.equals(adSize.delegate);
    }
    
    @Override
    public int hashCode()
    {
        return this.delegate.hashCode();
    }
    
    @Override
    @RecentlyNonNull
    public String toString()
    {
        // The text comes from the wrapped dimensions' label field, not from this object's width
        // and height.
        return delegate.label;
    }
    
}
