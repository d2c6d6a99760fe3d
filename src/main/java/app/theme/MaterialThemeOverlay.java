/*
 * Static pass-through that wraps a context with the theme overlay from the view's attributes or
 * default style, returning whatever ThemeOverlayHelper returns.
 */
package app.theme;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ThemeOverlayHelper.wrapWithThemeOverlay under the name app.ui.widget.TintedRadioButton calls.
 */
public final class MaterialThemeOverlay {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return ThemeOverlayHelper.wrapWithThemeOverlay(context, attrs, defStyleAttr, defStyleRes);
    }
}
