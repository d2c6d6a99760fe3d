// Stand-in for the Google Mobile Ads view utility held by runtime.Services (nothing calls it).
package util;

public class ViewHelper {
}
