// Stand-in for Google Mobile Ads' RewardItem (the callers read nothing from it).
package com.google.android.gms.ads.rewarded;

/**
 * Has no getAmount or getType, unlike the library's RewardItem.
 */
public interface RewardItem {
}
