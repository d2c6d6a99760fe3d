// Stand-in for Google Mobile Ads' mediation configuration of one ad source (ads.request.AdRequestConfig
// only keeps a list of them).
package adsources;

public class AdSourceConfig {
}
