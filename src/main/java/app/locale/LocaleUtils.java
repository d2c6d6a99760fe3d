/*
 * Returns the given context untouched as the second locale step.
 */
package app.locale;

import android.content.Context;

/**
 * Second step of attachBaseContext after LocaleHelper.wrapContext, which already applies the
 * "Idioma" preference; the context passes through unchanged.
 */
public final class LocaleUtils {

    public static Context applyLocale(Context context) {
        return context;
    }
}
