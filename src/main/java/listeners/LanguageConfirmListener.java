/*
 * OK button of the word-search language dialog: it falls back to English when no language was
 * picked and then closes the dialog.
 */
package listeners;

import android.content.DialogInterface;

import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

/**
 * Accepts the language dialog; the preselected first item (English) counts when none was touched.
 */
public class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final SopaLetrasActivity activity;

    public LanguageConfirmListener(SopaLetrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty prefix means no item was tapped, so the English prefix is stored; a language
        // that was already picked is kept.
        if (activity.languagePrefix.equals("")) activity.languagePrefix = "sopaletras_en";
        dialog.dismiss();
    }
}
