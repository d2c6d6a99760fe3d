/*
 * Holds the list of ad source configurations given to the constructor.
 */
package ads.request;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import adsizes.AdDimensions;
import adsources.AdSourceConfig;

public class AdRequestConfig
{
    public final List<AdSourceConfig> adRequests;
    
    public AdRequestConfig(@RecentlyNonNull Context context, @RecentlyNonNull List<AdSourceConfig> adRequests,
                           @RecentlyNonNull Bundle bundle, AdDimensions adSize)
    {
        // The caller's list is assigned, not copied, so later changes to it show through
        // adRequests.
        this.adRequests = adRequests;
        
    }
}
