package compat;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * appcompat's ContextThemeWrapper under the name app.theme.ThemeOverlayHelper uses; themeResId is
 * the theme it wraps with.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
