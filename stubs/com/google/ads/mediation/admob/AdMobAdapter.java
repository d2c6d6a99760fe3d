// Stand-in for the AdMob mediation adapter class (the callers only use its class literal as the
// key of network extras).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
