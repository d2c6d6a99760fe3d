package app.wrap;

import android.content.Context;

/**
 * Second wrapping step of BaseActivity.attachBaseContext; the language is already applied by
 * LocaleHelper, so the context is used as it is.
 */
public class ContextWrapperUtil {

    public static Context apply(Context context) {
        return context;
    }
}
