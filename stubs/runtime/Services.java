// Stand-in for the Google Mobile Ads service registry that app.layout.WeakGlobalLayoutListener
// reads its view helper from.
package runtime;

import util.ViewHelper;

public final class Services {
    public static final Services instance = new Services();
    public final ViewHelper viewHelper = new ViewHelper();
}
