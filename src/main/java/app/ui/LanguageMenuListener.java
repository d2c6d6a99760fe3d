/*
 * Maps the tapped popup menu entry to a language code by its visible title and saves it under
 * "Idioma" in the settings dialog's preferences. It then closes that dialog, starts MainActivity
 * from the dialog's activity and finishes the current activity. The only state it uses is what the
 * SettingsDialog it holds shares: its preferences, dialog and activity.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import evdavik.pasatiempos.MainActivity;

public class LanguageMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SettingsDialog settingsDialog;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String language = null;

        // Matching uses the exact title text, so each menu title must equal one of these literals;
        // for example, "English" gives "en".
        if (item.getTitle().equals("Español")) {
            language = "es";
        } else if (item.getTitle().equals("English")) {
            language = "en";
        } else if (item.getTitle().equals("Français")) {
            language = "fr";
        } else if (item.getTitle().equals("Italiano")) {
            language = "it";
        } else if (item.getTitle().equals("Deutsche")) {
            language = "de";
        } else if (item.getTitle().equals("Português")) {
            language = "pt";
        } else if (item.getTitle().equals("日本語")) {
            language = "ja";
        } else if (item.getTitle().equals("中文")) {
            language = "zh";
        } else if (item.getTitle().equals("한국어")) {
            language = "ko";
        }

        SharedPreferences.Editor editor = settingsDialog.preferences.edit();
        editor.putString("Idioma", language);
        // commit writes synchronously, so the code is already stored when MainActivity is started
        // below.
        editor.commit();

        settingsDialog.dialog.dismiss();

        Intent intent = new Intent(settingsDialog.activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
        // clears the activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settingsDialog.activity.startActivity(intent);
        settingsDialog.activity.finish();

        return true;
    }

    public LanguageMenuListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }
}
