/*
 * Holds a dialog, its activity and related views, and maps a character key to its drawable
 * resource. The fields are public and the constructor sets none of them, so activity must be
 * assigned before characterDrawable is called.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import evdavik.pasatiempos.R;

public class DialogViews {

    public Activity activity;
    public Dialog dialog;
    public View container;
    public ImageView leftImage;
    public ImageView rightImage;

    public DialogViews() {
    }

    /**
     * Resolves the key through a string switch with no theme passed. Any unrecognised key returns
     * null, and a null key throws NullPointerException, as Java does for any switch on a null
     * String.
     */
    public final Drawable characterDrawable(String key) {
        switch (key) {
            case "ninio":
                return activity.getResources().getDrawable(R.drawable.ninio, null);
            case "ninia":
                return activity.getResources().getDrawable(R.drawable.ninia, null);
            case "padre":
                return activity.getResources().getDrawable(R.drawable.padre, null);
            case "madre":
                return activity.getResources().getDrawable(R.drawable.madre, null);
            case "policia":
                return activity.getResources().getDrawable(R.drawable.policia, null);
            case "prisionero":
                return activity.getResources().getDrawable(R.drawable.prisionero, null);
            default:
                return null;
        }
    }
}
