/*
 * Stores the word-search language prefix for the item tapped in the language dialog.
 */
package listeners;

import android.content.DialogInterface;

import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

/**
 * A language picked in the dialog (order: English, Spanish, German, French, Italian, Portuguese).
 */
public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public static final String[] CODES = {"en", "es", "de", "fr", "it", "pt"};

    public final SopaLetrasActivity activity;

    public LanguageSelectListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item index picks the code, so index 1 gives "sopaletras_es"; an index above 5
        // throws.
        activity.languagePrefix = "sopaletras_" + CODES[which];
    }
}
