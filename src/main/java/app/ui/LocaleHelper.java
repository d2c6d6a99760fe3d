package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * A class that performs localization actions.
 */
public class LocaleHelper {

    /**
     * Configures the context with the user's preferred locale.
     * @param c The base activity context.
     * @return A wrapper for the new configuration.
     */
    public static ContextWrapper wrapContext(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String lang = prefs.getString("Idioma", "");

        // An empty "Idioma" preference, which is also the default, returns the context unchanged
        // with the system locale.
        if(!lang.equals("")) {
            Configuration configuration = c.getResources().getConfiguration();

            Locale locale = new Locale(lang);

            // The field is set as well as setLocale, so code that reads configuration.locale also
            // sees it.
            configuration.locale = locale;

            int apiCode = android.os.Build.VERSION.SDK_INT;

            configuration.setLocale(locale);

            // From API 24 the locale list is set too and made the default list for the process.
            if(apiCode >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
            }

            // createConfigurationContext returns a new context; the original configuration object
            // is not applied to c.
            c = c.createConfigurationContext(configuration);
        }

        return new ContextWrapper(c);
    }
}
