/*
 * Starts the privacy policy activity from the settings dialog's activity whenever the bound view
 * is clicked, building a new explicit Intent on each click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import evdavik.pasatiempos.PoliticaPrivacidadActivity;

/**
 * An onClickListener for the privacy policy button.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    public PrivacyPolicyClickListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SettingsDialog dialog = owner;
        Intent PPIntent = new Intent(dialog.activity, PoliticaPrivacidadActivity.class);
        dialog.activity.startActivity(PPIntent);
    }
}
