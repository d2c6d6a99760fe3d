// Stand-in for the consent library's ConsentStatus (the stand-in answers UNKNOWN).
package com.google.ads.consent;

/**
 * Only UNKNOWN here; the library's enum also has PERSONALIZED and NON_PERSONALIZED.
 */
public enum ConsentStatus {
    UNKNOWN
}
