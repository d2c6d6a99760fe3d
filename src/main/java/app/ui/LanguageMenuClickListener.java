/*
 * On each click, opens a freshly inflated language popup anchored at the given switch, and hands
 * item selections to a LanguageMenuListener bound to the settings dialog.
 */
package app.ui;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import evdavik.pasatiempos.R;

/**
 * A class that serves as a callback for the language menu.
 */
public final class LanguageMenuClickListener implements View.OnClickListener {
    public final SettingsDialog owner;
    public final SwitchCompat anchor;

    public LanguageMenuClickListener(SettingsDialog owner, SwitchCompat anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View v) {
        SettingsDialog dialog = owner;
        // The popup is built on the dialog's activity and positioned against the switch.
        PopupMenu langMenu = new PopupMenu(dialog.activity, anchor);
        MenuInflater langInflater = langMenu.getMenuInflater();

        langInflater.inflate(R.menu.menu_idiomas, langMenu.getMenu());
        langMenu.setOnMenuItemClickListener(new LanguageMenuListener(dialog));

        langMenu.show();
    }
}
