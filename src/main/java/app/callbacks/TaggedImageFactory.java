/*
 * Sets the coordinate TextView's clickability and tag, then returns a new ImageView in the
 * activity's context with the given drawable as background, not yet attached to any layout.
 */
package app.callbacks;

import android.widget.ImageView;
import android.widget.TextView;

import evdavik.pasatiempos.JuegoPanelOculto;

public final class TaggedImageFactory {

    public static ImageView createTaggedImage(TextView coord, boolean enabled, String coordText,
                                              JuegoPanelOculto activity, int drawableResId) {
        coord.setClickable(enabled);
        coord.setTag(coordText);
        ImageView image = new ImageView(activity);
        image.setBackgroundResource(drawableResId);
        return image;
    }
}
