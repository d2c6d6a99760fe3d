package app.ui;

import android.view.View;

import evdavik.pasatiempos.R;

/**
 * Click callback of the settings dialog: mode 0 reports to the dialog's listener,
 * any other mode asks to confirm saving.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsDialog owner;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SettingsDialog.ActionListener listener = owner.listener;
                if (listener != null) {
                    // Passes false to the listener, where RecoverClickListener passes true for the
                    // same mode.
                    listener.onAction(false);
                }
                return;
            }
            default: {
                SettingsDialog dialog = owner;
                // true marks the confirmation as a save; RecoverClickListener passes false.
                dialog.showConfirmDialog(dialog.activity.getString(R.string.confirmar_guardar), true);
                return;
            }
        }
    }

    public SaveClickListener(SettingsDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
