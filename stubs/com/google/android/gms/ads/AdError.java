// Stand-in for Google Mobile Ads' AdError (the stand-in ads never fail, and the callers read nothing from it).
package com.google.android.gms.ads;

/**
 * Has no getCode, getMessage or getDomain, unlike the library's AdError.
 */
public class AdError {
}
