/*
 * Tests whether an image view's tag, as text, equals the given string; a null tag throws.
 */
package app.callbacks;

import android.widget.ImageView;

public final class TagMatcher {
    public static boolean matchesTag(ImageView imageView, String tag) {
        return imageView.getTag().toString().equals(tag);
    }
}
